/*
 * Binds a list of report items to grid cells. Each cell shows the item's icon and title and passes
 * the item's type to an ItemClickListener when tapped. The layout style picks between two cell
 * layouts, and setItems swaps the list without notifying the RecyclerView.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.utils.ImageTintUtils;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;

import java.util.ArrayList;

import inflater.ViewInflater;

/**
 * Description:
 * UI侧Cell单层表单适配器
 */
public class ReportItemAdapter extends RecyclerView.Adapter<ReportItemAdapter.ItemViewHolder> {

    //上下文
    private Context context;
    //item样式
    private int layoutStyle;
    //cell数据列表
    private ArrayList<ReportItem> items;
    //点击事件监听接口
    private ItemClickListener listener;

    /**
     *  获取单层表单item个数
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return items == null ? 0 : items.size();
    }

    /**
     * 处理cell点击和icon
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int pos) {
        // The click handler reads items at click time using the bound position, so later clicks
        // see a list swapped in through setItems.
        final int position = pos;
        ReportItem item = items.get(position);
        UgcImageUtils.setIconFromSource(item.type, holder.iconView);  //设置cell的icon图标
        holder.titleView.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && items != null) {
                    // The listener receives the item's type, not its position.
                    listener.onItemClick(items.get(position).type);
                }

            }
        });
        // The tint is applied to the whole cell and its icon each time a cell is bound.
        ImageTintUtils.applyTint(holder.itemView,
                holder.iconView, 872415231);
    }

    /**
     * 实例化item视图
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Style 1 selects the first cell layout and any other value the second. ReportViewImpl
        // passes its orientation here, so portrait, whose Configuration value is 1, takes the
        // first. Cells are inflated without a parent.
        View v = layoutStyle == 1 ?
                ViewInflater.inflate(context,
                        2131559191,
                        null) : ViewInflater.inflate(context,
                2131559192,
                null);
        return new ItemViewHolder(v);
    }

    /**
     * 构造方法
     */
    public ReportItemAdapter(Context context, int layout, ArrayList<ReportItem> list,
                             ItemClickListener listener) {
        this.context = context;
        this.layoutStyle = layout;
        this.items = list;
        this.listener = listener;
    }

    //ViewHolder
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        //cell整体
        private View itemView;
        //cell icon
        private ImageView iconView;
        //cell title
        private TextView titleView;

        /**
         * 构造方法
         */
        public ItemViewHolder(View v) {
            // Views are looked up once per holder, so binding does not search the view tree again.
            super(v);
            itemView = v;
            iconView = v.findViewById(R.id.item_icon);
            titleView = v.findViewById(R.id.ugc_report_item_txt);
        }
    }

    /**
     * 点击事件监听接口
     */
    public interface ItemClickListener {
        public void onItemClick(int index);
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<ReportItem> list) {
        // Only the reference changes; the caller must notify the adapter for the grid to redraw.
        this.items = list;
    }
}
