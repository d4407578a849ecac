/*
 * Shows a list of strings in a RecyclerView, one TextView per row, and reports taps to an optional
 * listener. The constructor takes one data holder that supplies both the row labels and the
 * label-to-GuideTask map, so the adapter shares the holder's list and map instead of keeping
 * copies. The adapter never runs a task itself; that is left to whoever reads getActions.
 */
package com.baidu.navisdk.ui.routeguide.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ItemViewHolder> {
    private OnItemClickListener listener;
    private ArrayList<String> items = new ArrayList<>();
    private HashMap<String, GuideTask> actions = new HashMap<String, GuideTask>();

    /**
     * Both field initial values are replaced here, and items must not be null because getItemCount
     * calls size on it.
     */
    public StringListAdapter(ListDataHolder.ItemData<String, GuideTask> data) {
        // the data holder itself is the action map
        this.actions = data;
        this.items = data.items;
    }

    interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public HashMap<String, GuideTask> getActions() {
        return actions;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.label.setText(getItems().get(position));
        if (listener != null) {
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so a row that moved after binding still
                    // reports its current index.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be a TextView, or the cast throws.
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(2131558935, parent, false);
        return new ItemViewHolder(textView);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ItemViewHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }
}
