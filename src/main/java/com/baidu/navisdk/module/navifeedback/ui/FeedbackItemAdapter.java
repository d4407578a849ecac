/*
 * Binds feedback buttons as TextView cells in a RecyclerView, each toggling on its own with no
 * exclusive choice. A click flips the bound model's selected flag and the view's selected state
 * together. It then reports the item's value with the new state to OnItemClickListener.
 * FeedbackDialog uses that callback to forward choices and refresh its submit button.
 */
package com.baidu.navisdk.module.navifeedback.ui;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;

import java.util.ArrayList;

public class FeedbackItemAdapter extends RecyclerView.Adapter<FeedbackItemAdapter.TextItemHolder> {

    private ArrayList<FeedbackItemModel> items;
    private OnItemClickListener listener;
    private LayoutInflater inflater;

    public FeedbackItemAdapter(
            Context context, ArrayList<FeedbackItemModel> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(TextItemHolder holder, int position) {
        // Copies the model's selected flag onto the view, so recycled cells show their current
        // item's state.
        holder.bind(items.get(position));
    }

    @Override
    public TextItemHolder onCreateViewHolder(ViewGroup parent, int t) {
        // 创建TextView并初始化点击事件
        TextView textView = (TextView) inflater.inflate(R.layout.nsdk_layout_feedback_item, parent, false);
        return new TextItemHolder(textView, listener);
    }

    public interface OnItemClickListener {

        void onItemSelected(String value, boolean tag);
    }

    public static class TextItemHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private FeedbackItemModel model;

        /**
         * The listener is captured once per holder. Clicks before the first bind are ignored
         * because model is still null.
         */
        public TextItemHolder(TextView itemView, OnItemClickListener listener) {
            super(itemView);
            textView = itemView;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model != null) {
                        // Toggles from the view's current state: a selected cell becomes
                        // unselected and reports false.
                        boolean tag = !textView.isSelected();
                        model.selected = tag;
                        textView.setSelected(tag);
                        if (listener != null) {
                            listener.onItemSelected(model.value, tag);
                        }
                    }
                }
            });
        }

        public void bind(FeedbackItemModel itemData) {
            model = itemData;
            if (model != null) {
                textView.setText(model.text);
                textView.setSelected(itemData.selected);
                textView.setTag(itemData.value);
            }
        }

    }

}
