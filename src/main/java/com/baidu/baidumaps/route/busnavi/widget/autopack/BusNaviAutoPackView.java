/*
 * Packs a list of narrow and wide items into rows of a ConstraintLayout, left to right, wrapping
 * when the next item would exceed a given width. layoutItems first plans each row as counts of
 * narrow and wide items plus an optional trailing ellipsis, and stretches the wide width so the
 * first row fills the line. addRowItems then creates one child per item, placed by top and left
 * margins from the parent's corner. maxLine, ellipsisSupported and locPinGone are read during
 * layoutItems, so their setters must be called before it to take effect.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.baidu.mapframework.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动排布item的View
 */
public class BusNaviAutoPackView extends ConstraintLayout {
    private final static String TAG = BusNaviAutoPackView.class.getSimpleName();

    /**
     * Pixel sizes converted from dp once, when the class loads.
     */
    public final static int ITEM_WIDTH = ScreenUtils.dip2px(64);
    public final static int WIDE_ITEM_WIDTH_DEFAULT = ScreenUtils.dip2px(65);
    public final static int ITEM_HEIGHT = ScreenUtils.dip2px(39f);
    public final static int ITEM_GAP = ScreenUtils.dip2px(2);
    public final static int ROW_GAP = ScreenUtils.dip2px(1.5f);
    /**
     * LEFT_MARGIN_MIN also bounds the indicator pin position in BusNaviAutoPackNarrowItem.
     */
    public final static int LEFT_MARGIN_MIN = ScreenUtils.dip2px(11);
    public final static int LEFT_MARGIN_MAX = ScreenUtils.dip2px(13);

    /**
     * Context passed to the constructor and used to build every item view.
     */
    private Context context;

    // data
    private int totalShownItemCount; // 最后处理的一行展示的item数，有省略时另加一
    private int shownRowCount; // 布局行数

    private List<BusNaviAutoPackItemBase> autoPackItemViews; // 布局上的itemView，未布局时为null
    private List<BusNaviItemInfo> itemInfos; // 布局的数据源，未布局时为null
    /**
     * Reset to WIDE_ITEM_WIDTH_DEFAULT at the start of each layout and possibly recalibrated after
     * the first row; later rows are fitted using the recalibrated width.
     */
    private int wideItemWidth; // 宽item的宽度，单位px

    /**
     * Both -1 and 0 mean no row limit.
     */
    private int maxLine = -1; // 最大行数限制，值大于0时生效
    private boolean ellipsisSupported; // 省略号展示
    private boolean locPinGone = false; // 是否隐藏指示Pin容器

    public BusNaviAutoPackView(Context context) {
        this(context, null);
    }

    public BusNaviAutoPackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusNaviAutoPackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initContext(context);
    }

    /**
     * 构造省略item
     *
     * @param vPadding //垂直方向的padding，用以控制item之间的间距
     * @param hPadding //水平方向的padding
     * @return
     */
    private BusNaviAutoPackItemBase createEllipsisItem(int vPadding, int hPadding) {
        // The three create methods differ only in item class and width. Each pins its item to the
        // parent's top-left corner and positions it purely by margins, so items do not constrain
        // one another.
        BusNaviAutoPackItemBase ellipsisItem = new BusNaviAutoPackEllipsisItem(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.leftMargin = hPadding;
        layoutParams.topMargin = vPadding;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        ellipsisItem.setLayoutParams(layoutParams);
        // locPinGone is read at creation, so changing it later does not affect items already
        // built.
        if (locPinGone) {
            ellipsisItem.hideContainer();
        }
        return ellipsisItem;
    }

    /**
     * 构造窄item
     *
     * @param vPadding //垂直方向的padding，用以控制item之间的间距
     * @param hPadding //水平方向的padding
     * @return
     */
    private BusNaviAutoPackItemBase createNarrowItem(int vPadding, int hPadding) {
        BusNaviAutoPackItemBase autoPackItem = new BusNaviAutoPackNarrowItem(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        layoutParams.leftMargin = hPadding;
        layoutParams.topMargin = vPadding;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        autoPackItem.setLayoutParams(layoutParams);
        if (locPinGone) {
            autoPackItem.hideContainer();
        }
        return autoPackItem;
    }

    /**
     * 构造宽item
     *
     * @param width    //View宽度
     * @param vPadding //垂直方向的padding，用以控制item之间的间距
     * @param hPadding //水平方向的padding
     * @return
     */
    private BusNaviAutoPackItemBase createWideItem(int width, int vPadding, int hPadding) {
        BusNaviAutoPackItemBase autoPackItem = new BusNaviAutoPackWideItem(context);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width, ITEM_HEIGHT);
        layoutParams.leftMargin = hPadding;
        layoutParams.topMargin = vPadding;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.leftToLeft = ConstraintSet.PARENT_ID;
        autoPackItem.setLayoutParams(layoutParams);
        if (locPinGone) {
            autoPackItem.hideContainer();
        }
        return autoPackItem;
    }

    /**
     * 添加一行item
     *
     * @param row       //行号，从0开始
     * @param rowInfo
     * @param dataIndex //本行开始数据起始index
     */
    private void addRowItems(int row, ItemRowInfo rowInfo, int dataIndex) {
        // Row y offset: row 2 starts at 2 * (ROW_GAP + ITEM_HEIGHT).
        int vPadding = row * (ROW_GAP + ITEM_HEIGHT);
        int hPadding = 0;
        // Walks the items this row planned, advancing x by each item's width plus an ITEM_GAP
        // between items. With ITEM_WIDTH at 192 px and ITEM_GAP at 6 px, a narrow item followed by
        // a wide one starts at 0 and 198.
        for (int i = dataIndex; i < rowInfo.wideCount + dataIndex + rowInfo.narrowCount; i++) {
            if (i > dataIndex) {
                hPadding += ITEM_GAP;
            }

            BusNaviAutoPackItemBase item = null;
            if (itemInfos.get(i).viewType == BusNaviAutoPackView.ItemKind.NARROW) {
                // 创建窄item
                item = createNarrowItem(vPadding, hPadding);
                hPadding += ITEM_WIDTH;
            } else if (itemInfos.get(i).viewType == BusNaviAutoPackView.ItemKind.WIDE) {
                // 创建宽item
                item = createWideItem(wideItemWidth, vPadding, hPadding);
                hPadding += wideItemWidth;
            }
            // The bind result is ignored, so an item whose data fails to bind is still added,
            // unbound.
            item.bindItemInfo(itemInfos.get(i));

            autoPackItemViews.add(item);
            addView(item);
        }

        // The ellipsis goes where the last item ends, with no ITEM_GAP before it, and follows the
        // row's items in autoPackItemViews.
        if (rowInfo.hasEllipsis) {
            BusNaviAutoPackItemBase ellipsisItem = createEllipsisItem(vPadding, hPadding);
            autoPackItemViews.add(ellipsisItem);
            addView(ellipsisItem);

        }
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public boolean isLocPinGone() {
        return locPinGone;
    }

    /**
     * @param itemInfos     需要添加的itemInfo列表
     * @param maxLineWidth  自动填充的最大宽度，px
     */
    public void layoutItems(List<BusNaviItemInfo> itemInfos, int maxLineWidth) {
        // The tracked list is only cleared here, and the list passed in is kept by reference, not
        // copied.
        if (autoPackItemViews == null) {
            autoPackItemViews = new ArrayList<>();
        } else {
            autoPackItemViews.clear();
        }

        this.itemInfos = itemInfos;

        // Null or empty input returns after the list is cleared, leaving shownRowCount and
        // totalShownItemCount at their earlier values.
        if (itemInfos == null || itemInfos.size() <= 0) {
            return;
        }

        // 将数据源填充到行数据中
        List<ItemRowInfo> itemRowInfos = new ArrayList<>(10);
        int rowCount = 0;    // 展示的行数
        int itemIndex = 0;    // 当前数据处理的index
        // Reset so every layout starts packing from the default wide width.
        wideItemWidth = BusNaviAutoPackView.WIDE_ITEM_WIDTH_DEFAULT;

        int narrowItemWidth = ITEM_WIDTH;
        while (itemIndex < itemInfos.size()) {
            if (maxLine > 0 && rowCount == maxLine) {
                // 已超过设置的最大行数限制
                break;
            }
            int startItemIndex = itemIndex; // 本行开始数据起始index

            int rowWidth = 0;
            int thisRowWideCount = 0; // 本行宽item处理数
            int thisRowNarrowCount = 0; // 本行窄item处理数
            boolean needEllipsis = false;
            // Greedy fill: items are added while the running width, including an ITEM_GAP before
            // every item but the first, stays within maxLineWidth. The first item that overflows
            // ends this row.
            while (itemIndex < itemInfos.size()) {
                int width = 0;
                if (itemInfos.get(itemIndex).viewType == ItemKind.NARROW) {
                    width = narrowItemWidth;
                } else if (itemInfos.get(itemIndex).viewType == ItemKind.WIDE) {
                    width = wideItemWidth;
                }

                if (itemIndex != startItemIndex) {
                    width += ITEM_GAP;
                }

                // 判断是否能添加到当前行中
                rowWidth += width;

                if (rowWidth <= maxLineWidth) {
                    // Anything that is not NARROW is counted as wide here.
                    if (itemInfos.get(itemIndex).viewType == ItemKind.NARROW) {
                        thisRowNarrowCount++;
                    } else {
                        thisRowWideCount++;
                    }
                    itemIndex++;
                } else {
                    // An ellipsis is used only on the last allowed row, when a limit is set and
                    // ellipsis is enabled. On earlier rows, the overflowing item starts the next
                    // row; on the last row without ellipsis, it and all following items are
                    // dropped.
                    if (maxLine > 0 && rowCount == maxLine - 1 && this.ellipsisSupported) {
                        // 需要省略了
                        needEllipsis = true;

                        // 剔除本行最后一个item，为省略号留出位置
                        if (itemIndex > startItemIndex) {
                            // Dropping the last fitted item frees its width plus gap for the
                            // ellipsis; the dropped item is not shown, since this is the final
                            // row.
                            itemIndex--;
                            if (itemInfos.get(itemIndex).viewType == ItemKind.NARROW) {
                                thisRowNarrowCount--;
                            } else if (itemInfos.get(itemIndex).viewType == ItemKind.WIDE) {
                                thisRowWideCount--;
                            }
                        }
                    }
                    break;
                }
            }

            // Reached when a single item is wider than maxLineWidth, so that item and all after it
            // are left out. When an ellipsis is pending, a row holding only the ellipsis is still
            // kept.
            if (itemIndex == startItemIndex && !needEllipsis) {
                // 本行无法放下任何item，停止排布
                break;
            }

            ItemRowInfo rowItemInfo = new ItemRowInfo();
            rowItemInfo.narrowCount = thisRowNarrowCount;
            rowItemInfo.wideCount = thisRowWideCount;
            rowItemInfo.hasEllipsis = needEllipsis;
            itemRowInfos.add(rowItemInfo);

            if (rowCount == 0) {
                // 校准wideItemWidth宽度
                if (rowItemInfo.wideCount > 0) {
                    // Stretches wide items so the first row fills maxLineWidth exactly, after
                    // reserving narrow widths, gaps and any ellipsis width plus one gap. For
                    // example, with 600 px, ITEM_WIDTH 192, ITEM_GAP 6 and one narrow plus two
                    // wide items: (600 - 192 - 6 * 2) / 2 = 198, up from the default 195. Integer
                    // division can leave up to wideCount - 1 px unused.
                    wideItemWidth = (maxLineWidth -
                            rowItemInfo.narrowCount * narrowItemWidth -
                            ITEM_GAP * (rowItemInfo.narrowCount + rowItemInfo.wideCount - 1) -
                            (rowItemInfo.hasEllipsis ? (narrowItemWidth + ITEM_GAP) : 0)) / rowItemInfo.wideCount;
                }
            }
            rowCount++;
            // Overwritten on each row, so after the loop it describes only the last row: 3 narrow
            // and 1 wide item with an ellipsis give 5.
            totalShownItemCount = rowItemInfo.narrowCount + rowItemInfo.wideCount;
            if (needEllipsis) {
                // 省略号也计为一个item
                totalShownItemCount++;
            }
        }

        shownRowCount = rowCount;

        // 根据行数据源为每一行添加item
        int dataIndex = 0;
        for (int row = 0; row < itemRowInfos.size(); row++) {
            addRowItems(row, itemRowInfos.get(row), dataIndex);
            // dataIndex advances past the row's narrow and wide items only, since the ellipsis
            // consumes no data.
            dataIndex += itemRowInfos.get(row).narrowCount + itemRowInfos.get(row).wideCount;
        }

        itemRowInfos.clear();
    }

    /**
     * Returns the live list, not a copy, in creation order: each row's items followed by its
     * ellipsis.
     */
    public List<BusNaviAutoPackItemBase> getAutoPackItemViewList() {
        return autoPackItemViews;
    }

    public int getShownRowCount() {
        return shownRowCount;
    }

    public int getTotalShownItemCount() {
        return totalShownItemCount;
    }

    /**
     * @param changed
     * @param l       也就是left值，是子View上左边界与父View左边界的距离，
     * @param t       上边界
     * @param r       右边界
     * @param b       下边界
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * onMeasure函数的两个参数widthMeasureSpec和heightMeasureSpec是由父容器传进来，
     * 一般分别是 Mode{EXACTLY，AT_MOST，UNSPECIFIED}+width{0...2^30-1}
     * 1. EXACTLY：精确尺寸match_parent或具体px值
     * 2. AT_MOST：wrap_content
     * 3. UNSPECIFIED:父控件没对当前控件做任何限制,系统内部使用
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec 注意此时用MeasureSpec.getSize(widthMeasureSpec)获得的是父控件传下来建议的可用空间，当自身控件不需要那么多空间时，需要重写该函数来设置自身控件假如自身控件大小属性为warp_content时，用setMeasuredDimension()函数设置期望的大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clears the same list object that was passed to layoutItems, so the caller's list is emptied
     * too; views already added remain in the layout.
     */
    public void clearItems() {
        if (itemInfos != null) {
            itemInfos.clear();
        }

        if (autoPackItemViews != null) {
            autoPackItemViews.clear();
        }
    }

    public boolean isEllipsisSupported() {
        return ellipsisSupported;
    }

    /**
     * 设置是否需要展示省略号
     *
     * @param needEllipsis
     */
    public void setIsEllipsisSupported(boolean needEllipsis) {
        this.ellipsisSupported = needEllipsis;
    }

    /**
     * 设置不显示指示Pin容器
     *
     * @param locPinGone
     */
    public void setIsLocPinGone(boolean locPinGone) {
        this.locPinGone = locPinGone;
    }

    /**
     * 设置最多展示多少行item
     *
     * @param maxLineCount
     */
    public void setMaxLine(int maxLineCount) {
        this.maxLine = maxLineCount;
    }

    /**
     * 隐藏所有子item的指示Pin
     */
    public void hideAllIcons() {
        // Narrow items hide their pin with GONE, while ellipsis items hide their icon with
        // INVISIBLE and so keep their space.
        if (autoPackItemViews != null && autoPackItemViews.size() > 0) {
            for (int i = 0; i < autoPackItemViews.size(); i++) {
                autoPackItemViews.get(i).hideIndicator();
            }
        }
    }

    /**
     * Values of BusNaviItemInfo.viewType that decide each item's width during packing.
     */
    public interface ItemKind {
        int NARROW = 201;
        int WIDE = 202;
        int ELLIPSIS = 203;
    }

    /**
     * Plan for one row, built by layoutItems and consumed in order by addRowItems; its counts
     * exclude the ellipsis.
     */
    class ItemRowInfo {
        int wideCount; // 本行展示宽item数
        int narrowCount; // 本行展示窄item数
        boolean hasEllipsis; //!< 本行是否有截断字符
    }
}
