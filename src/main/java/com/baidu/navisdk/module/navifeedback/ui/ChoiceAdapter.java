/*
 * Shows feedback buttons in a RecyclerView, either as plain text cells or as icon cells, chosen by
 * the single view type given at construction. Holders bind a FeedbackItemModel and, on click, flip
 * its selected flag and the view's selected state, then report the model and the new state to
 * OnChoiceListener. Radio items are made exclusive through the shared views list and the adapter's
 * items list: a click clears every other registered view and every model before setting its own.
 * The models in items are the state that both the cells and the caller read.
 */
package com.baidu.navisdk.module.navifeedback.ui;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceHolder> {

    private ArrayList<FeedbackItemModel> items;
    private OnChoiceListener listener;
    private LayoutInflater inflater;

    /**
     * Returned for every position, so all rows share one layout; 202 picks the icon layout in
     * onCreateViewHolder.
     */
    private int viewType;

    public ChoiceAdapter(
            Context context, ArrayList<FeedbackItemModel> items, OnChoiceListener listener,int viewType) {
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * Any view type other than 202 gets the text layout.
     */
    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int i) {

            // 202 为带图标的样式
            if (i == 202) {
                View view = inflater.inflate(R.layout.nsdk_layout_feedback_choice_icon_item, parent, false);
                return new ChoiceIconHolder(view, listener);
            }else {
                // 创建TextView并初始化点击事件
                View textView = inflater.inflate(R.layout.nsdk_layout_feedback_item, parent, false);
                return new ChoiceTextHolder(textView, listener);
            }
    }

    /**
     * Every holder created adds its root view here, in creation order, and none is ever removed.
     * The radio logic clears the selection of every view in it other than the clicked one.
     */
    List<View> views = new ArrayList<>();


    /**
     * Icon cell. Its constructor registers its root view in views so that radio clicks elsewhere
     * can clear it.
     */
    public class ChoiceIconHolder extends ChoiceHolder {

        private ImageView iconView;
        private ImageView badgeView;
        private TextView textView;
        private FeedbackItemModel model;

        public ChoiceIconHolder(View itemView, OnChoiceListener listener) {
            super(itemView);
            views.add(itemView);
            textView = itemView.findViewById(R.id.choice);
            iconView = itemView.findViewById(R.id.choice_icon);
            badgeView = itemView.findViewById(R.id.badge);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null) {
                        if ("radio".equals(model.type)) {
                            // The new state is computed before clearing. Clicking the radio item
                            // that is already selected therefore leaves nothing selected, while
                            // clicking another one moves the selection to it.
                            boolean tag = !itemView.isSelected();
                            for (int i = 0; i < views.size(); ++i) {
                                if (!views.get(i).equals(itemView)) {
                                    views.get(i).setSelected(false);
                                }
                            }
                            // Clears selected on every model in the list, radio or not, before the
                            // clicked one is set.
                            for (int i = 0; i < items.size(); ++i) {
                                items.get(i).selected = false;
                            }
                            model.selected = tag;
                            itemView.setSelected(tag);
                        }else {
                            boolean tag = !itemView.isSelected();
                            model.selected = tag;
                            itemView.setSelected(tag);
                        }
                        // The listener gets the state just applied to the view, which equals tag.
                        if (listener != null) {
                            listener.onChoiceSelected(model, itemView.isSelected());
                        }
                    }
                }
            });
        }

        @Override
        public void bind(FeedbackItemModel item, int position) {
            model = item;
            if (model != null) {
                textView.setText(item.text);
                itemView.setSelected(item.selected);
                itemView.setTag(item.value);
                // Icons cycle through three drawables by position: positions 0, 3 and 6 share the
                // first, and position 4 gets the second.
                switch (position % 3) {
                    case 0:
                        iconView.setImageResource(R.drawable.ic_icon_feedback_1);
                        break;
                    case 1:
                        iconView.setImageResource(R.drawable.ic_icon_feedback_2);
                        break;
                    case 2:
                        iconView.setImageResource(R.drawable.ic_icon_feedback_3);
                        break;
                }
            }
        }
    }

    /**
     * Text cell whose root view is the TextView itself, so the inflated layout's root must be a
     * TextView.
     */
    public class ChoiceTextHolder extends ChoiceHolder {

        private TextView textView;
        private FeedbackItemModel model;

        /**
         * Restores the selected state from the model, so a recycled view shows its new item's
         * state rather than the old one.
         */
        public void bind(FeedbackItemModel item, int position) {
            model = item;
            if (model != null) {
                textView.setText(item.text);
                textView.setSelected(item.selected);
                textView.setTag(item.value);
            }
        }

        public ChoiceTextHolder(View itemView, OnChoiceListener listener) {
            super(itemView);
            textView = (TextView) itemView;
            views.add(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (model != null) {
                        // Non-radio items toggle on their own and leave the other cells untouched.
                        if (!"radio".equals(model.type)) {
                            boolean tag = !textView.isSelected();
                            model.selected = tag;
                            textView.setSelected(tag);
                        } else {
                            // Same radio handling as the icon holder.
                            boolean tag = !textView.isSelected();
                            for (int i = 0; i < views.size(); ++i) {
                                if (!views.get(i).equals(textView)) {
                                    views.get(i).setSelected(false);
                                }
                            }
                            for (int i = 0; i < items.size(); ++i) {
                                items.get(i).selected = false;
                            }
                            model.selected = tag;
                            textView.setSelected(tag);
                        }
                        if (listener != null) {
                            listener.onChoiceSelected(model, textView.isSelected());
                        }
                    }
                }
            });
        }
    }

    /**
     * Replacing the list does not reset the views list used by the radio logic.
     */
    public void setItems(ArrayList<FeedbackItemModel> items){
        // Rebinds every row; the adapter keeps a reference to the given list and does not copy it.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Called after every click on a bound item, with the model and its new selected state.
     */
    public interface OnChoiceListener {

        void onChoiceSelected(FeedbackItemModel model,boolean selected);
    }


    public abstract  class ChoiceHolder extends RecyclerView.ViewHolder {
        public ChoiceHolder(View itemView) {
            super(itemView);
        }

      /**
       * position is passed so the icon holder can choose its drawable.
       */
      abstract void bind(FeedbackItemModel item, int position);
    }



}
