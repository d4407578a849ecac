/*
 * Base for list rows. Each row carries its position, the layout it inflates, and its binding
 * variables keyed by variable id.
 */
package com.baidu.mapframework.uicomponent.support.list;

import android.util.SparseArray;

import androidx.databinding.BaseObservable;

public abstract class ListItem extends BaseObservable {
    //在所属列表中的位置，-1表示尚未编号
    public int index = -1;
    //该item使用的布局id，同时作为view类型
    public int layoutId = getLayoutId();
    //要设置到binding上的变量，key为变量id
    public SparseArray<Object> variables = new SparseArray<>();

    public abstract int getLayoutId();    //返回该item的布局id，在初始化时调用

    public void setVariable(int id, Object obj) {
        // append replaces any existing value for the same id.
        variables.append(id, obj);
    }
}
