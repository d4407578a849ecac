/*
 * ColumnStyle adds nothing to RecyclerItemDecor, so it can be used wherever a decor is expected.
 */
package com.baidu.navisdk.ui.widget.recyclerview.structure.card;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItemDecor;

public class ColumnCard {

    /**
     * 单列卡片的外边距
     */
    public static class ColumnStyle extends RecyclerItemDecor {
    }
}
