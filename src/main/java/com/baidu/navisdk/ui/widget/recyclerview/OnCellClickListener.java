/*
 * Callback for a tap on a cell, receiving the tapped view, that cell's module and its position in
 * the list.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

import android.view.View;

import cardmodule.BaseViewGroupModule;

public interface OnCellClickListener {
    void onCellClick(View view, BaseViewGroupModule model, int position);
}
