/*
 * Shared by every module of one card, tying the card's source item to its parser.
 */
package com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete;

import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;

/**
 * 单元格所在的卡片分组：卡片数据及其解析结果
 */
public class CellGroup {
    public BaseRecyclerItem cardItem;
    public DataParser parser;
}
