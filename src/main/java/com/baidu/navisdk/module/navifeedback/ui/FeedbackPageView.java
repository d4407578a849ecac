/*
 * Builds the inline feedback card for one page: a title plus up to two buttons, or a star bar when
 * enableStars was called before createView. Buttons report the first or second item with its
 * index, and stars report the item at position count minus one. Click handlers read the model and
 * listener fields at click time. release detaches the view and nulls those fields, so later clicks
 * do nothing. selectStars and getSelectedCount work through the star view found in createView and
 * need it to have run.
 */
package com.baidu.navisdk.module.navifeedback.ui;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;
import com.baidu.navisdk.module.navifeedback.models.PageModel;
import com.baidu.navisdk.ui.widget.StarsView;

import java.util.ArrayList;

public final class FeedbackPageView {

    private View rootView;
    private OnItemClickListener listener;
    private StarsView starsView;

    private PageModel model;

    /**
     * Read only inside createView, so enableStars has to be called first.
     */
    private boolean showStars = false;


    public void release() {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        rootView = null;
        model = null;
        listener = null;
    }

    /**
     * Needs createView to have run, since starsView is assigned there.
     */
    public int getSelectedCount(){
        return starsView.getSeleteCount();
    }

    public View createView(Context context, ViewGroup root, PageModel data, OnItemClickListener click) {
        if (data == null) {
            return null;
        }
        model = data;
        listener = click;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.nsdk_layout_feedback_view, root, false);
        TextView tv = rootView.findViewById(R.id.title);
        TextView button1 = rootView.findViewById(R.id.button);
        TextView button2 = rootView.findViewById(R.id.button1);

        if (tv != null) {
            // Hides the title when it is missing or empty rather than showing an empty line.
            if (data.title != null && !TextUtils.isEmpty(data.title.text)) {
                tv.setText(data.title.text);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        ArrayList<FeedbackItemModel> items = data.items;
        // A page without an item list yields no view, although the title was already bound.
        if (items == null) {
            return null;
        }
        // Only the first two items get buttons, and any further items are ignored here; zero items
        // hides both buttons.
        int count = items.size();
        if (count == 0) {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
        } else if (count == 1) {
            button2.setVisibility(View.GONE);
            button1.setText(items.get(0).text);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(model.items.get(0), 0);
                    }
                }
            });
        } else {
            button1.setText(items.get(0).text);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(model.items.get(0), 0);
                    }
                }
            });
            button2.setText(items.get(1).text);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(model.items.get(1), 1);
                    }
                }
            });
        }
        starsView = rootView.findViewById(R.id.stars);
        // Star mode hides both buttons even though their listeners were set above.
        if(showStars) {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            starsView.setVisibility(View.VISIBLE);
            starsView.setSeleteListener(new StarsView.OnSelectListener() {
                @Override
                public void onSelect(int count) {
                    if (listener != null){
                        // Example: with five items, three stars report items.get(2); the index
                        // argument is always 1 in this mode.
                        if (model.items.size() > count-1) {
                            listener.onItemClick(model.items.get(count-1), 1);
                        }
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Posted so the count is applied on the UI thread after the messages already queued for the
     * star view.
     */
    public void selectStars(int count) {
        starsView.post(new Runnable() {
            @Override
            public void run() {
                starsView.setSelectCount(count);
            }
        });
    }

    public void enableStars() {
        showStars = true;
    }

    /**
     * Receives the chosen item and its button index.
     */
    public interface OnItemClickListener {

        void onItemClick(FeedbackItemModel item, int index);
    }
}
