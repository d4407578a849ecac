/*
 * Supplies a RecyclerView grid of report choices in three categories: location, road and other.
 * The constructor flattens the three lists into typeOrderList, a sequence of OrderItem entries
 * whose type doubles as the view type and whose index points into the matching list. Item count,
 * view type, holder creation and binding all read from that sequence. When attached to a
 * GridLayoutManager, a span lookup makes headers and dividers full width, location and road items
 * half width, and other items one span. A click passes the view type and in-category index to an
 * OnItemClickListener.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.util.common.NavLogger;

public class MapMainRecyclerviewAdapter extends RecyclerView.Adapter<MapMainRecyclerviewAdapter.BaseViewHolder> {

    private static final String TAG = "MapMainRecyclerviewAdapter";

    public interface ItemType{
        int TYPE_HEADER = 1;
        int TYPE_LOCATION = 2;
        int TYPE_DIVIDER = 3;
        int TYPE_ROAD = 4;
        int TYPE_OTHER = 5;
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Any of these lists may be null; its count is then 0, and that category gets only its header
     * row.
     */
    private ArrayList<ReportItem> locationReports;
    private ArrayList<ReportItem> roadReports;
    private ArrayList<ReportItem> otherReports;
    //保存的是typeOrderList的初始化顺序
    private ArrayList<OrderItem> typeOrderList;
    private OnItemClickListener itemClickListener;
    private MapMainContract.MapMainPresenter presenter;
    /**
     * The counts are taken once in the constructor and used for both row layout and divider rules;
     * later changes to the lists are not picked up.
     */
    private int locationCount;
    private int roadCount;
    private int otherCount;

    private static final String HEADER_TITLE_FIRST = "地点相关";
    private static final String HEADER_TITLE_SECOND = "道路相关";
    private static final String HEADER_TITLE_THIRD = "其他上报";

    public MapMainRecyclerviewAdapter(Context context, ArrayList<ReportItem> locationReports, ArrayList<ReportItem> roadReports, ArrayList<ReportItem> otherReports, MapMainContract.MapMainPresenter presenter) {
        this.context = context;
        this.locationReports = locationReports;
        this.roadReports = roadReports;
        this.otherReports = otherReports;
        this.presenter = presenter;
        inflater=LayoutInflater.from(context);
        locationCount = locationReports == null?0:locationReports.size();
        roadCount = roadReports == null?0:roadReports.size();
        otherCount = otherReports == null?0:otherReports.size();
        // Must run after the counts are set, because the rows are generated from them.
        buildItemList();
    }

    /**
     * Example with 3 location, 2 road and 4 other items: H0, L0, L1, L2, divider, H1, R0, R1,
     * divider, H2, O0 to O3, which is 14 entries. The other category never gets a trailing
     * divider.
     */
    private void buildItemList() {
        if (typeOrderList != null) {
            typeOrderList.clear();
        } else {
            typeOrderList = new ArrayList<OrderItem>();
        }

        // 添加 Header（地点上报）
        typeOrderList.add(new OrderItem(ItemType.TYPE_HEADER,0));
        // 添加地点数据
        for (int i = 0; i < locationCount; i++) {
            typeOrderList.add(new OrderItem(ItemType.TYPE_LOCATION,i));
            // The divider is added right after a category's last item, so an empty category has
            // none.
            if (i == locationCount -1) {
                typeOrderList.add(new OrderItem(ItemType.TYPE_DIVIDER,i));
            }
        }

        // 添加 Header（道路上报）
        typeOrderList.add(new OrderItem(ItemType.TYPE_HEADER,1));
        // 添加路网数据
        for (int i = 0; i < roadCount; i++) {
            typeOrderList.add(new OrderItem(ItemType.TYPE_ROAD,i));
            if (i == roadCount - 1) {
                typeOrderList.add(new OrderItem(ItemType.TYPE_DIVIDER,i));
            }
        }

        // 添加 Header（其他上报）
        typeOrderList.add(new OrderItem(ItemType.TYPE_HEADER,2));
        // 添加普通选项
        for (int i = 0; i < otherCount; i++) {
            typeOrderList.add(new OrderItem(ItemType.TYPE_OTHER,i));
        }

        if (NavLogger.PRO_NAV.isLoggable()&&typeOrderList!=null&&typeOrderList.size()>0){
            NavLogger.PRO_NAV.log(TAG,"typeOrderList的长度为"+typeOrderList.size()+"元素分别为：");
            for (int i=0;i<typeOrderList.size();i++){
                NavLogger.PRO_NAV.log(TAG,"typeOrderList第"+i+"个元素为类型为 ："+typeOrderList.get(i).type+"个元素对应索引 ："+typeOrderList.get(i).index);
            }
        }
    }

    /**
     * Drops a leading "0x" and makes sure the result starts with '#', e.g. "0xFF3366" and "FF3366"
     * both become "#FF3366"; the caller passes only non-empty strings.
     */
    private String normalizeColor(String color){
        String colorSrt = color;
        if (color.charAt(0)=='0'&&color.charAt(1)=='x'){
            colorSrt = color.substring(2);
        }
        char firstChar = colorSrt.charAt(0);
        if (firstChar != '#') {
            colorSrt = "#" + colorSrt;
        }
        return colorSrt;
    }

    /**
     * Resolves a position to its report through the OrderItem index in the list for that view
     * type; headers and dividers give null.
     */
    private ReportItem getReportAt(int position){
        int type = getItemViewType(position);
        ReportItem data = null;
        switch (type){
            case ItemType.TYPE_LOCATION:
                data = locationReports.get(typeOrderList.get(position).index);
                break;
            case ItemType.TYPE_ROAD:
                data = roadReports.get(typeOrderList.get(position).index);
                break;
            case ItemType.TYPE_OTHER:
                data = otherReports.get(typeOrderList.get(position).index);
                break;
        }
        return data;
    }

    /**
     * Position 0 is always the first header; the other headers are told apart by their stored
     * category index, with 1 giving the second title and any other value the third.
     */
    private String getHeaderTitle(int position){
        if (position == 0){
            return HEADER_TITLE_FIRST;
        }else if (typeOrderList.get(position).index == 1){
            return HEADER_TITLE_SECOND;
        }else {
            return HEADER_TITLE_THIRD;
        }
    }

    private void bindReportItem(ReportItem data, ReportViewHolder holder,int position){

        if(NavLogger.PRO_NAV.isLoggable()){
            NavLogger.PRO_NAV.log(TAG,data.toString());
        }
        // Title, subtitle and tag are written only when non-empty. An empty subtitle is cleared,
        // an empty tag is hidden, and an empty title leaves the view's current text as it is.
        if (!TextUtils.isEmpty(data.title)){
            holder.setTitle(data.title);
        }
        if (!TextUtils.isEmpty(data.subtitle)){
            holder.setSubtitle(data.subtitle);
        } else {
            holder.setSubtitle("");
        }
        if (!TextUtils.isEmpty(data.tag)){
            holder.showTag();
            holder.setTag(data.tag);
            if (!TextUtils.isEmpty(data.tagColor)){
                String color = normalizeColor(data.tagColor);
                if (!TextUtils.isEmpty(color)){
                    holder.setTagColor(Color.parseColor(color));
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the tag's space reserved, so the row layout does
            // not shift.
            holder.tagView.setVisibility(View.INVISIBLE);
        }
        if(presenter!=null){
            // The drawable argument is derived from iconIndex by getIconCodepoint, and the item's
            // url is passed along with it.
            presenter.loadImage(getIconCodepoint(data.iconIndex), holder.iconView, data.url);
        }
        // All constraint changes go into one ConstraintSet cloned from the holder's inflated layout
        // and are applied together at the end.
        ConstraintSet set = new ConstraintSet();
        set.clone(holder.baseSet);
        // The tag's current visibility is copied into the set, because applying the cloned base
        // would otherwise restore its inflated visibility.
        set.setVisibility(holder.tagView.getId(), holder.tagView.getVisibility());
        if (holder.divider != null){
            int index = typeOrderList.get(position).index;
            int type = typeOrderList.get(position).type;
            // Location and road items take half the span count and each category starts on a new
            // row after its full-width header, so odd indices fall in the right column and hide
            // this divider.
            if (index%2!=0){
                set.setVisibility(holder.divider.getId(), View.INVISIBLE);
            }

            // The first item in a category attaches its divider's top to the top anchor.
            if (index == 0){
                set.connect(holder.divider.getId(), ConstraintSet.TOP, R.id.support_item_top_anchor, ConstraintSet.TOP);
            }
            // Example: with 5 location items, index 3 ties its divider bottom to the icon bottom;
            // in an other category of at most two items, index 0 is treated the same way.
            if (otherCount<=2&&type==ItemType.TYPE_OTHER&&index==0 || index == locationCount-2&&type==ItemType.TYPE_LOCATION || index == roadCount-2&&type==ItemType.TYPE_ROAD || index == otherCount-2&&type==ItemType.TYPE_OTHER){

                set.connect(holder.divider.getId(),ConstraintSet.BOTTOM,holder.iconView.getId(),ConstraintSet.BOTTOM);
            }
        }
        if (holder.bottomDivider != null){
            int index = typeOrderList.get(position).index;
            int type = typeOrderList.get(position).type;

            // Even indices anchor the bottom divider's left edge to the icon, and odd indices
            // anchor its right edge to the tag.
            if (index%2 == 0){
                set.connect(holder.bottomDivider.getId(),ConstraintSet.LEFT,holder.iconView.getId(),ConstraintSet.LEFT);
            }else {
                set.connect(holder.bottomDivider.getId(),ConstraintSet.RIGHT,holder.tagView.getId(),ConstraintSet.RIGHT);
            }
            // 每个分类最后一行隐藏底部分割线
            if ((index == locationCount-1 || index == locationCount-2) && type==ItemType.TYPE_LOCATION){
                set.setVisibility(holder.bottomDivider.getId(), View.INVISIBLE);
            }else if ((index == roadCount-1 || index == roadCount-2) && type==ItemType.TYPE_ROAD){
                set.setVisibility(holder.bottomDivider.getId(), View.INVISIBLE);
            }else if ((index == otherCount-1 || index == otherCount-2) && type==ItemType.TYPE_OTHER){
                set.setVisibility(holder.bottomDivider.getId(), View.INVISIBLE);
            }
        }

        // Applying the set restores each constrained view to the base layout plus this row's
        // changes, so a recycled holder does not carry over the previous row's constraints.
        set.applyTo(holder.rootLayout);
    }

    @Override
    public int getItemCount() {
        if (typeOrderList == null){
            return  0;
        }else {
            return typeOrderList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (typeOrderList == null){
            return  0;
        }else {
            // The type is read straight from the OrderItem, so view types equal the ItemType
            // constants.
            return typeOrderList.get(position).type;
        }
    }

   @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // 处理 GridLayoutManager 中的 Span 大小
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only for a GridLayoutManager. With a span count of 4, for
        // example, a header takes 4, a location item 2 and an other item 1.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case ItemType.TYPE_HEADER:
                        case ItemType.TYPE_DIVIDER:
                            return gridLayoutManager.getSpanCount();
                        case ItemType.TYPE_LOCATION:
                        case ItemType.TYPE_ROAD:
                            return gridLayoutManager.getSpanCount() / 2;
                        case ItemType.TYPE_OTHER:
                            return 1;
                        default:
                            return 1; // 默认占一列
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // viewType and index are final so the click listener captures this row's values; the
        // listener is replaced on every bind.
        final int viewType = getItemViewType(position);
        if (viewType == ItemType.TYPE_HEADER){
            if (holder instanceof HeaderViewHolder){
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                String title = getHeaderTitle(position);
                viewHolder.setTitle(title);
            }
        } else if (viewType == ItemType.TYPE_LOCATION || viewType == ItemType.TYPE_ROAD || viewType == ItemType.TYPE_OTHER) {
            if (holder instanceof ReportViewHolder){
                final int index = typeOrderList.get(position).index;
                ReportViewHolder viewHolder = (ReportViewHolder) holder;

                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener!=null){
                            itemClickListener.onItemClick(viewType,index);
                        }
                    }
                });
                ReportItem data = getReportAt(position);
                bindReportItem(data, viewHolder,position);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All three report types share one layout and the header has its own; any other type,
        // including the divider, gets the divider layout.
        if (viewType == ItemType.TYPE_LOCATION || viewType == ItemType.TYPE_ROAD || viewType == ItemType.TYPE_OTHER) {
            View view = inflater.inflate(R.layout.ugc_item_support_view, parent, false);
            return new ReportViewHolder(view);
        } else if (viewType == ItemType.TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.ugc_item_main_header, parent, false);
            return new HeaderViewHolder(headerView);
        }
        View view = inflater.inflate(R.layout.ugc_item_divider, parent, false);
        return new DividerViewHolder(view);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    class HeaderViewHolder extends BaseViewHolder{

        TextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.head_item_view);
        }

        public void setTitle(String title){
            titleView.setText(title);

            // The title sits inside the header row, so its params are its parent's margin params
            // under any layout manager. The margin is 10dp at the system density, e.g. 30px at
            // density 3.
            ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin= (int) (10 * Resources.getSystem().getDisplayMetrics().density);
            titleView.setLayoutParams(layoutParams);
        }
    }

    class DividerViewHolder extends BaseViewHolder{

        View divider;
        public DividerViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.horizontal_divider);
        }

        /**
         * Sets a raw height of 2 pixels, which is not scaled by screen density.
         */
        public void setDividerHeight(){
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.height = 2;
            divider.setLayoutParams(layoutParams);
        }
    }

    class ReportViewHolder extends BaseViewHolder{

        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView tagView;
        View divider;
        View bottomDivider;
        ConstraintLayout rootLayout;
        ConstraintSet baseSet;

        public ReportViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.support_item_icon_v);
            titleView = (TextView) itemView.findViewById(R.id.support_item_title_v);
            subtitleView = (TextView) itemView.findViewById(R.id.support_item_subtitle_v);
            tagView = (TextView) itemView.findViewById(R.id.support_item_tag_v);
            divider = itemView.findViewById(R.id.vertical_divider);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.root_item_view);
            // The constraints are captured once, as inflated, so each bind starts from the same
            // base.
            baseSet = new ConstraintSet();
            baseSet.clone(rootLayout);
        }

        public void setSubtitle(String subtitle){
            subtitleView.setText(subtitle);
        }

        public void setTitle(String title){
            titleView.setText(title);
        }

        public void setTag(String tag){
            tagView.setText(tag);
        }

        public void showTag(){
            tagView.setVisibility(View.VISIBLE);
        }

        /**
         * The color is applied only when the background is a GradientDrawable; any other
         * background is left as it is.
         */
        public void setTagColor(int color){
            Drawable background = tagView.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(color);
            }
        }
    }

    class OrderItem {
        int type; // 类型（1： Header, 2:第一类型数据, 3: 水平分割线, 4:第二类型数据, 5：第三类型数据,）
        int index; // Header 为第几个分类(0:地点，1：道路，2:其他)，其余为分类内索引

        /**
         * Leaves index at its default of 0.
         */
        public OrderItem(int type) {
            this.type = type;
        }
        public OrderItem(int type,int index){
            this.type=type;
            this.index=index;
        }
    }

    /**
     * Receives the ItemType value and the in-category index of the clicked report.
     */
    public interface OnItemClickListener{
        void onItemClick(int type,int index);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Adds a fixed base of 57344 to the index, e.g. index 3 gives 57347; the result is passed to
     * loadImage as its drawable argument.
     */
    private int getIconCodepoint(int index) {
        return 57344 + index;
    }
}
