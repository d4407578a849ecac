/*
 * Common base for list entries: a cell or a card carries an id used for lookups, a type string
 * that selects its view, and an optional decor holding margins and background.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

/**
 * 列表里的一项（单元格或卡片）：id 标识它，类型决定用哪种视图，decor 给出外边距
 */
public class BaseRecyclerItem {
    protected String id;
    protected String type;
    protected RecyclerItemDecor decor;

    public BaseRecyclerItem(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * CellAdapter copies this value into each module when groups are set, so a later setType does
     * not change modules that were already built.
     */
    public String getCellType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RecyclerItemDecor getDecor() {
        return decor;
    }

    public void setDecor(RecyclerItemDecor decor) {
        this.decor = decor;
    }
}
