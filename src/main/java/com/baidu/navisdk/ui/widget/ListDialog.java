/*
 * Shows a scrolling list inside a MessageDialog. The constructor inflates a layout holding a
 * ListView and installs it as the custom view. Rows come either from setItems, which wraps a list
 * of strings in the inner TextListAdapter, or from any adapter given to setAdapter; whichever is
 * set last is the one used. TextListAdapter uses the dialog's Activity to inflate rows, gives the
 * last row a bottom background and every other row a middle one. The parent's setters are
 * overridden only to return ListDialog for chaining.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;

import java.util.ArrayList;

import inflater.ViewInflater;

public class ListDialog extends MessageDialog {

    private final ListView listView;
    /**
     * Kept so the inner adapter can inflate row views.
     */
    private final Activity activity;

    public ListDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        View rootView = ViewInflater.inflate(activity, R.layout.nsdk_dialog_layout_list, null);
        listView = (ListView) rootView.findViewById(R.id.nsdk_list_dialog_listview);
        // Dispatches to this class's setCustomView override, which forwards to the parent.
        setCustomView(rootView);
    }

    /**
     * Each call builds a new adapter from a copy of the list. Later changes to the caller's list
     * are not shown until setItems is called again.
     */
    public void setItems(ArrayList<String> items) {
        TextListAdapter adapter = new TextListAdapter(items);
        listView.setAdapter(adapter);
    }

    public ListDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        return this;
    }

    /**
     * The value goes into the ListView's LayoutParams, so it is in pixels or a
     * MATCH_PARENT/WRAP_CONTENT constant.
     */
    public ListDialog setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.height = height;
        listView.setLayoutParams(layoutParams);
        return this;
    }

    public ListDialog setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = width;
        listView.setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public ListDialog setCancelListener(ButtonClickListener listener) {
        super.setCancelListener(listener);
        return this;
    }

    @Override
    public ListDialog setConfirmListener(ButtonClickListener listener) {
        super.setConfirmListener(listener);
        return this;
    }

    @Override
    public ListDialog setDialogCancelable(boolean cancelable) {
        super.setDialogCancelable(cancelable);
        return this;
    }

    @Override
    public ListDialog setTitleTextId(int titleId) {
        super.setTitleTextId(titleId);
        return this;
    }

    @Override
    public ListDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public ListDialog setFirstButtonTextId(int textId) {
        super.setFirstButtonTextId(textId);
        return this;
    }

    @Override
    public ListDialog setFirstButtonText(String text) {
        super.setFirstButtonText(text);
        return this;
    }

    @Override
    public ListDialog setSecondButtonTextId(int textId) {
        super.setSecondButtonTextId(textId);
        return this;
    }

    @Override
    public ListDialog setSecondButtonText(String text) {
        super.setSecondButtonText(text);
        return this;
    }

    @Override
    public ListDialog setCustomView(View customView) {
        super.setCustomView(customView);
        return this;
    }

    @Override
    public ListDialog setFirstButtonEnabled(boolean enable) {
        super.setFirstButtonEnabled(enable);
        return this;
    }

    @Override
    public ListDialog setSecondButtonEnabled(boolean enable) {
        super.setSecondButtonEnabled(enable);
        return this;
    }

    @Override
    public ListDialog showBanner(String message) {
        super.showBanner(message);
        return this;
    }

    public ListDialog setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        return this;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Scrolls so that row pos is selected or at the top of the list.
     */
    public ListDialog setSelectionIndex(int pos) {
        listView.setSelection(pos);
        return this;
    }

    /**
     * 类型TextView的adapter
     */
    public class TextListAdapter extends BaseAdapter {
        private final ArrayList<String> items = new ArrayList<>();

        public TextListAdapter(ArrayList<String> items_) {
            for (int i = 0; i < items_.size(); i++) {
                items.add(items_.get(i));
            }
        }

        @Override
        public int getCount() {
            // An empty list gives 0.
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions return null instead of throwing.
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view_;
            TextView tv;
            // A new row stores its TextView as the view's tag. A recycled row reads the TextView
            // back from the tag and skips findViewById.
            if (convertView == null) {
                view_ = ViewInflater.inflate(activity,
                        R.layout.nsdk_layout_local_setting_street_view_library_item, null);
                tv = (TextView) view_.findViewById(R.id.title);
                view_.setTag(tv);
            } else {
                view_ = convertView;
                tv = (TextView) convertView.getTag();
            }
            if (items != null && position >= 0 && position < items.size()) {
                tv.setText(items.get(position));
            }
            // Both branches set the background every time, because a recycled view may still carry
            // the other drawable. With 3 items, positions 0 and 1 get the middle drawable and
            // position 2 gets the bottom one. The text colour is the same in both branches.
            if (position == (getCount() - 1)) {
                tv.setTextColor(ResourceUtils.getColor(R.color.nsui_common_text_color_night));
                view_.setBackgroundDrawable(
                        ResourceUtils.getDrawable(R.drawable.nsdk_drawable_listview_item_bottom_night));
            } else {
                tv.setTextColor(ResourceUtils.getColor(R.color.nsui_common_text_color_night));
                view_.setBackgroundDrawable(
                        ResourceUtils.getDrawable(R.drawable.nsdk_drawable_listview_item_middle_night));
            }

            return view_;
        }
    }
}
