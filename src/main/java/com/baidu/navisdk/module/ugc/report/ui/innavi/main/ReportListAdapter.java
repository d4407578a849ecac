/*
 * Adapter that shows the presenter's report items as rows with an icon and a title. It keeps the
 * list returned by getAllItems at construction rather than asking the presenter again. Clicks come
 * back to the adapter itself, which reads the item type from the row's view holder and forwards it
 * to onItemClicked.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.ReportCallbacks.ReportPresenter;
import com.baidu.navisdk.module.ugc.utils.ImageTintUtils;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;

import java.util.ArrayList;

import inflater.ViewInflater;

public class ReportListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<ReportItem> mItems;
    private ReportPresenter mCallback;
    /**
     * A value of 1 selects the full item layout, and any other value uses the compact one.
     */
    private int mViewType;

    ReportListAdapter(ReportPresenter activity, Context context, int viewType) {
        this.mContext = context;
        this.mCallback = activity;
        this.mViewType = viewType;
        // With a null presenter mItems stays null, getCount returns 0 and no rows are built.
        if (activity != null) {
            mItems = activity.getAllItems();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed through getItem or getItemId; getView and onClick read mItems and
        // the holder directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ReportItemViewHolder holder;
        // A recycled view keeps its holder in the tag, so inflation and findViewById happen once
        // per row view.
        if (view == null) {
            if (mViewType == 1) {
                view = ViewInflater.inflate(mContext, R.layout.nsdk_layout_ugc_report_item_full, null);
            } else {
                view = ViewInflater.inflate(mContext, R.layout.nsdk_layout_ugc_report_item, null);
            }
            if (view == null) {
                // If inflation fails, null is returned instead of a row.
                return null;
            }
            holder = new ReportItemViewHolder();
            holder.iconView = view.findViewById(R.id.report_item_icon);
            holder.titleView = view.findViewById(R.id.report_item_title);
            view.setTag(holder);
        } else {
            holder = (ReportItemViewHolder) view.getTag();
        }
        ReportItem item = mItems.get(position);
        // Each bind overwrites reportId, so a recycled row reports the type of its current item
        // when clicked.
        holder.reportId = item.type;

        // The mask evaluates to 0x33FFFFFF, which is white with alpha 0x33.
        ImageTintUtils.applyTint(view, holder.iconView, 0xFFFFFFFF & 0x33FFFFFF);
        view.setOnClickListener(this);
        UgcImageUtils.loadImage(item.type, holder.iconView);
        holder.titleView.setText(item.title);

        return view;
    }

    @Override
    public void onClick(View view) {
        // A row whose tag is missing or not a holder throws here, and the exception is printed and
        // dropped so the click does nothing.
        try {
            ReportItemViewHolder holder = (ReportItemViewHolder) view.getTag();
            if(mCallback != null){
                mCallback.onItemClicked(holder.reportId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class ReportItemViewHolder {
        public int reportId;
        ImageView iconView;
        TextView titleView;
    }
}
