package com.baidu.navisdk.ui.widget.recyclerview;

/**
 * 列表项数据：类型决定用哪种视图，decor 给出外边距
 */
public class RecyclerItem {
    protected String type;
    protected RecyclerItemDecor decor;

    public RecyclerItem(String type) {
        this.type = type;
    }

    public String getType() {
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
