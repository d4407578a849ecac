package com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete;

import com.baidu.navisdk.ui.widget.recyclerview.core.adapter.CellAdapter;

/**
 * 卡片列表的适配器
 */
public class CardDataAdapter extends CellAdapter {
}
