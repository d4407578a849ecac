/*
 * A list of truck axle-count choices, with titles read from a string array resource. Tapping a row
 * stores its position in selectedPosition and passes a matching mode value to the PlateController
 * singleton. It then rebinds every row, so only the stored position gets the selected background
 * and title style. clearSelection resets the stored position without refreshing rows or calling
 * the controller.
 */
package com.baidu.navisdk.module.plate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.plate.controller.PlateController;
import com.baidu.navisdk.module.plate.layout.ItemInfoWidget;
import com.baidu.navisdk.util.common.NavLogger;

import java.util.Arrays;

public class TruckAxleSettingAdapter extends RecyclerView.Adapter<TruckAxleSettingAdapter.AxleViewHolder> {

    private static final String TAG = "TruckAxleSettingAdapter";
    private Context context;
    /**
     * A value of -1 means no row is highlighted. The click listener writes it, and binding reads
     * it.
     */
    private int selectedPosition = -1;
    private String[] axleNums;

    // 构造函数，传入 Context
    public TruckAxleSettingAdapter(Context context) {
        this.context = context;
        // The array's length sets the item count, and each position indexes into it for the row
        // title.
        axleNums = context.getResources().getStringArray(2131099669);
        if (NavLogger.CAR_PLATE.isLoggable()) {
            NavLogger.CAR_PLATE.log(TAG, "TruckAxleSettingAdapter: mAxleNums " + Arrays.toString(axleNums));
        }
    }

    @Override
    public AxleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131558505, parent, false);
        return new AxleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AxleViewHolder holder, int position) {
        holder.infoWidget.setTitle(axleNums[position]);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, because
                // a recycled holder may now show a different row.
                selectedPosition = holder.getAdapterPosition();
                applyAxleSelection();
                // A full refresh is needed so the previously highlighted row is rebound with the
                // normal style.
                notifyDataSetChanged();
            }
        });
        // For example, after tapping the third row, selectedPosition is 2, so only position 2 gets
        // the selected background and blue title.
        if (selectedPosition == position) {
            holder.container.setBackground(context.getResources().getDrawable(2131363650));
            holder.infoWidget.setTitleColor(Color.parseColor("#FF3385FF"));
            holder.infoWidget.applySelectedStyle();
        } else {
            holder.container.setBackground(context.getResources().getDrawable(2131363651));
            holder.infoWidget.setTitleColor(Color.parseColor("#FF333333"));
            holder.infoWidget.applyNormalStyle();
        }
    }

    // Maps the selected row to the value passed to the plate controller; 0 when no row is selected.
    private void applyAxleSelection() {
        int mode = 0;
        // For example, selectedPosition 5 gives mode 20, while any position outside 0 to 5 leaves
        // mode at 0.
        switch (selectedPosition) {
            case 0:// 2
                mode = 2;
                break;
            case 1: // 3
                mode = 3;
                break;
            case 2: // 4
                mode = 4;
                break;
            case 3: // 5
                mode = 5;
                break;
            case 4: // 6
                mode = 6;
                break;
            case 5: // 20
                mode = 20;
                break;
        }
        PlateController.getInstance().setMode(mode);
    }

    @Override
    public int getItemCount() {
        return axleNums.length;
    }

    public void clearSelection() {
        // Rows keep their current styling until the next rebind.
        selectedPosition = -1;
    }

    public static class AxleViewHolder extends RecyclerView.ViewHolder {
        private final View container;
        private final ItemInfoWidget infoWidget;

        public AxleViewHolder(@NonNull View itemView) {
            super(itemView);
            // This view receives the click listener and has its background swapped when the
            // selection changes.
            container = itemView.findViewById(2130841692);
            infoWidget = (ItemInfoWidget) itemView.findViewById(2130841688);
        }
    }
}
