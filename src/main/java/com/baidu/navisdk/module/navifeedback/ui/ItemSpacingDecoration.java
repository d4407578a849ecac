/*
 * Adds gaps between the cells of a grid RecyclerView: horizontal padding between columns, a gap
 * above every row but the first, and extra space under the last row. The last-row test uses the
 * item count given at construction, not the adapter's current count.
 */
package com.baidu.navisdk.module.navifeedback.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing; // 中间的间距
    private final int spanCount;
    private final int rowCount;
    private final int topSpacing; // 顶部间距
    private final int bottomSpacing; // 底部间距

    public ItemSpacingDecoration(int spanCount, int spacing, int topSpacing, int itemCount, int bottomSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        // Ceiling division: 5 items in 2 columns gives (5 + 1) / 2 = 3 rows. 0 items gives 0, so
        // no row gets bottom spacing.
        rowCount = (itemCount + spanCount - 1) / spanCount;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Column and row come from the adapter position, which assumes each item spans one column.
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // 列索引
        int row = position / spanCount; // 行索引

        // 水平间距计算
        if (column == 0) { // 第一列
            // Outer edges get no padding. With two columns and spacing 12, the left cell gets
            // right 6 and the right cell left 6, making a 12 px gap.
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (column == spanCount - 1) { // 最后一列
            outRect.left = spacing / 2;
            outRect.right = 0;
        } else { // 中间列
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

        // 顶部间距
        if (position >= spanCount) { // 第一行不加顶部间距
            outRect.top = topSpacing;
        }

        // 底部间距
        if (row == rowCount - 1) { // 最后一行加底部间距
            // Example: with 5 items in 2 columns, position 4 is in row 2, which equals rowCount -
            // 1, so it gets bottom spacing; position 3 in row 1 does not.
            outRect.bottom = bottomSpacing;
        }
    }
}
