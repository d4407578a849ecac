package com.baidu.navisdk.ui.widget.recyclerview;

public interface OnCellClickListener {
}
