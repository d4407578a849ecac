/*
 * Adapts a list of ToolboxSettingItem for an AdapterView, drawing each row as an
 * RGToolboxSettingCellView bound to its item. setItems replaces the adapter's own list contents
 * and then notifies observers so the view redraws.
 */
package toolbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.navisdk.ui.routeguide.toolbox.view.RGToolboxSettingCellView;
import settings.ToolboxSettingItem;

import java.util.ArrayList;
import java.util.List;

public class ToolboxSettingAdapter extends BaseAdapter {

    /**
     * The adapter owns this list: setItems copies elements into it, so later changes to the
     * caller's list do not show up until setItems runs again.
     */
    private List<ToolboxSettingItem> items = new ArrayList<>();

    private Context context;

    public ToolboxSettingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ToolboxSettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each item's getId, so they are only as stable and distinct as those
        // ids.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolboxSettingItem item = getItem(position);
        // convertView is not reused; each call builds and binds a fresh cell view.
        RGToolboxSettingCellView cellView = new RGToolboxSettingCellView(context);
        cellView.bindItem(item);
        return cellView;
    }

    public void setItems(List<ToolboxSettingItem> items) {
        // Clearing before addAll makes this a full replacement; a null argument throws at addAll
        // after the old items are already cleared.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
