/*
 * Builds a debug view of a title/content list plus a short rolling log, and fills both from an
 * ApplicationProxy. The constructor inflates the layout and wires the refresh button to refresh(),
 * which pulls the proxy's items into DebugItemAdapter and prepends its latest log line. Callers
 * place getRootView() into their own hierarchy and toggle it with show() and hide(). The
 * application Context must be set on FrameworkContext before a panel is built, because inflation
 * happens in the constructor.
 */
package com.baidu.navisdk.debug.commonui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;

import java.util.ArrayList;
import java.util.List;

import inflater.ViewInflater;

public class DebugPanel {
    /**
     * Source of items and log text; when null, refresh() does nothing, but appendLog() and
     * setItems() still work when called directly.
     */
    private ApplicationProxy dataSource;
    private View rootView = null;
    private Button refreshButton = null;
    private TextView logView = null;
    private ListView listView = null;
    private DebugItemAdapter adapter = null;

    /**
     * Number given to the next log line, running 1 to 9 before the log starts over.
     */
    private int lineCount = 1;
    /**
     * Log text shown in logView, newest line first.
     */
    private String logText = "";

    public DebugPanel(ApplicationProxy source) {
        dataSource = source;
        initViews();
    }

    private void initViews() {
        Context context = FrameworkContext.getInstance().getContext();
        // Any of the three lookups may come back null if the layout lacks that id, so each is
        // checked before it is wired.
        rootView = ViewInflater.inflate(context, R.layout.debug_panel, null);
        refreshButton = (Button) rootView.findViewById(R.id.refresh_button);
        logView = (TextView) rootView.findViewById(R.id.debug_log_view);
        listView = (ListView) rootView.findViewById(R.id.debug_list_view);
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });
        }

        if (listView != null) {
            adapter = new DebugItemAdapter();
            listView.setAdapter(adapter);
            // Returning false leaves the touch unconsumed, so the list still scrolls and handles
            // the event as usual.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Items and log are refreshed together from the same source; the log line is appended, not
     * cleared.
     */
    public void refresh() {
        if (dataSource != null) {
            setItems(dataSource.getDebugItems());
            appendLog(dataSource.getDebugLog(), false);
        }
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one numbered line above the older ones; with clear true the earlier lines are dropped
     * first, and a null log is ignored without touching the counter.
     */
    public void appendLog(String log, boolean clear) {
        if (logView != null && log != null) {
            if (clear) {
                logText = "";
            }
            // Example: calls with "a" then "b" give "2-b\n1-a\n", and lineCount becomes 3.
            logText = String.valueOf(lineCount++) + "-" + log + "\n" +logText;
            logView.setText(logText);
            // After the ninth line lineCount is 10, so the counter and the text reset; all nine
            // lines stay on screen until the next call replaces them with a single "1-" line.
            if (lineCount > 9) {
                lineCount = 1;
                logText = "";
            }
        }
    }

    /**
     * notifyDataSetChanged makes the ListView redraw with the new list.
     */
    public void setItems(List<DebugItem> items) {
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    public static class DebugItem {
        public String title;
        public String content;

        public DebugItem(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    /**
     * Holds its own list, which the ListView reads through getCount and getView.
     */
    public static class DebugItemAdapter extends BaseAdapter {
        private List<DebugItem> items = new ArrayList<DebugItem>();

        /**
         * Out-of-range positions give null instead of throwing.
         */
        public DebugItem getItemAt(int pos) {
            if (pos >= 0 && pos < items.size()) {
                return items.get(pos);
            } else {
                return null;
            }
        }

        /**
         * Contents are copied into the adapter's own list, so later changes to the caller's list
         * don't show up; null empties the list.
         */
        public void setItems(List<DebugItem> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }

        /**
         * Together with isEnabled, makes every row display-only and not selectable or clickable.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Rows are read through getItemAt, not through this method.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row and its ViewHolder when one is given, so each layout is inflated
         * and looked up only once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                Context context = FrameworkContext.getInstance().getContext();
                convertView = ViewInflater.inflate(context, R.layout.debug_list_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.debug_item_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.debug_item_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DebugItem item = getItemAt(position);
            // A row with no item is blanked so a recycled view doesn't keep old text.
            if (item != null) {
                holder.titleView.setText(item.title);
                holder.contentView.setText(item.content);
            } else {
                holder.titleView.setText("");
                holder.contentView.setText("");
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        public TextView titleView = null;
        public TextView contentView = null;
    }
}
