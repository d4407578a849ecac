/*
 * One card after parsing: CellAdapter counts its cells to place it in the flat list, and finds it
 * by id or by type.
 */
package com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete;

import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张卡片解析后的数据：卡片 id、类型、原始数据、装饰、单元格，以及首尾是否露出
 */
public class DataParser {
    public String id;
    public String type;
    public BaseRecyclerItem data;
    public RecyclerItemDecor itemDecor;
    public boolean startVisible;
    public boolean endVisible;
    /**
     * getCells returns this list itself, so parseCard fills it directly; its size is the number of
     * positions the card spans.
     */
    protected final List<BaseRecyclerItem> cells = new ArrayList<>();

    public List<BaseRecyclerItem> getCells() {
        return cells;
    }
}
