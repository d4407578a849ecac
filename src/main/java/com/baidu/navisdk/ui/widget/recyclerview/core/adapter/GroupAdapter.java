package com.baidu.navisdk.ui.widget.recyclerview.core.adapter;

/**
 * 按卡片(L)与单元格(C)类型区分的单元格适配器
 */
public abstract class GroupAdapter<L, C> extends CellAdapter {
}
