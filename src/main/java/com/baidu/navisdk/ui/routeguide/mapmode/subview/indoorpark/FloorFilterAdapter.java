/*
 * Recycler adapter listing indoor-park floor names, one centred text row each, with the current
 * floor in bold. setData copies the given names into the adapter's own list, and setCurrentFloor
 * or setFloorItem change which row is bold. Each of these changes refreshes every row.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内停车楼层列表：每层一行，当前楼层加粗
 */
public class FloorFilterAdapter extends RecyclerView.Adapter<FloorFilterAdapter.FloorHolder> {

    /** 一个楼层的信息 */
    public static class FloorItem {
        public String floorName;
    }

    static class FloorHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        FloorHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }

    private final Context context;
    /**
     * The adapter's own copy of the names, so later changes to the caller's list do not reach the
     * rows.
     */
    private final List<String> floors = new ArrayList<>();
    private String currentFloor;

    public FloorFilterAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> floorNames) {
        floors.clear();
        // A null list leaves the adapter empty rather than failing.
        if (floorNames != null) {
            floors.addAll(floorNames);
        }
        notifyDataSetChanged();
    }

    public void setCurrentFloor(String floorName) {
        currentFloor = floorName;
        notifyDataSetChanged();
    }

    public void setFloorItem(FloorItem floorItem) {
        // A null item is ignored and the current floor is kept.
        if (floorItem != null) {
            setCurrentFloor(floorItem.floorName);
        }
    }

    @NonNull
    @Override
    public FloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorHolder holder, int position) {
        String name = floors.get(position);
        holder.nameView.setText(name);
        // Exact, case-sensitive match: with floors B1 and B2 and current floor B2, only the second
        // row is bold. A null current floor leaves every row normal.
        holder.nameView.setTypeface(null, name.equals(currentFloor) ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }
}
