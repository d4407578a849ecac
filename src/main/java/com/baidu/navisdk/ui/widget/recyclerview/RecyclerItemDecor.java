/*
 * Per-card decoration that parseCard copies onto the DataParser as itemDecor.
 */
package com.baidu.navisdk.ui.widget.recyclerview;

/**
 * 列表项外边距：左、上、右、下（margin 与 margins 是同一数组）
 */
public class RecyclerItemDecor {
    public final int[] margins = new int[4];
    public final int[] margin = margins;
    /** 背景图资源 id，-1 为无背景 */
    public int background = -1;
}
