package com.baidu.navisdk.ui.widget.recyclerview.core.adapter;

public class CellAdapter {
}
