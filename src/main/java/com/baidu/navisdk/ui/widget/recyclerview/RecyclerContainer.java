/*
 * A card: an optional header cell, body cells of type T and an optional footer cell, plus layout
 * parameters and a style object that depend on the style name. CardListEngine.parseCard reads
 * header, body and footer in that order and skips any that are null. The type passed up is null,
 * so getCellType returns null unless setType is called.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片：按 style 指定的布局排列头部、单元格列表和尾部
 */
public class RecyclerContainer<T> extends BaseRecyclerItem {

    /**
     * 布局样式名，如 "container-oneColumn"
     */
    protected final String style;
    protected boolean loadMore;
    protected boolean load;
    protected boolean loaded;
    protected int maxChildren;
    protected RecyclerItem headCell;
    protected ArrayList<T> cellList;
    protected RecyclerItem footCell;
    /**
     * 布局参数，随布局样式而定
     */
    protected Object layout;
    /**
     * 卡片样式，随布局样式而定
     */
    protected Object cardStyle;

    public RecyclerContainer(String style) {
        super(null);
        this.style = style;
    }

    public RecyclerItem getHeaderCell() {
        return headCell;
    }

    public void setHeader(RecyclerItem header) {
        this.headCell = header;
    }

    public ArrayList<T> getCells() {
        return cellList;
    }

    public void setCells(List<T> cells) {
        // The list is copied, so later edits to the caller's list do not reach the card; null
        // stays null and parseCard then adds no body cells.
        this.cellList = cells == null ? null : new ArrayList<>(cells);
    }

    public RecyclerItem getFooterCell() {
        return footCell;
    }

    public void setFooter(RecyclerItem footer) {
        this.footCell = footer;
    }

    public void setLayout(Object layout) {
        this.layout = layout;
    }

    /**
     * This sets cardStyle; the style name given to the constructor is final and cannot change.
     */
    public void setStyle(Object cardStyle) {
        this.cardStyle = cardStyle;
    }
}
