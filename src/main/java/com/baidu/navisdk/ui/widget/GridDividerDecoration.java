/*
 * Adds divider strips to a RecyclerView grid: getItemOffsets reserves space to the right of and/or
 * below each item, and onDraw paints the given Drawable into that space. onDraw stores the
 * attached child count and the span count in fields before drawDividers walks the children, and
 * getItemRule reads both fields. Each child's adapter position can pick a rule from
 * DividerConfig.rules whose insets replace the config's default insets. The span count comes from
 * a GridLayoutManager or StaggeredGridLayoutManager, and is -1 for any other layout manager.
 */
package com.baidu.navisdk.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

/**
 * Grid分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration{
    /**
     * Its intrinsic width is the thickness of the strip beside an item and its intrinsic height
     * the thickness of the strip below it, both for the offsets and for drawing.
     */
    private final Drawable divider;
    private final DividerConfig config;
    /**
     * Refreshed by both getItemOffsets and onDraw; getItemRule uses it to turn a position into a
     * row and a column.
     */
    int spanCount;
    /**
     * Count of attached children from the last onDraw; while it is zero or less, getItemRule
     * reports no match.
     */
    private int childCount;

    public GridDividerDecoration(DividerConfig config, Drawable divider) {
        this.config = config;
        this.divider = divider;
    }

    /**
     * Rules are matched against the child's adapter position, not its index among attached
     * children.
     */
    private void drawDividers(Canvas c,RecyclerView parent) {
        // Only attached children are visited, so only the items currently laid out get dividers.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            ItemRule itemRule = getItemRule(parent.getChildAdapterPosition(child));
            drawVerticalDivider(c, child,itemRule);
            drawHorizontalDivider(c, child,itemRule);
        }
    }
    private void drawVerticalDivider(Canvas c, View child, ItemRule itemRule) {
        int insetLeft;
        int insetRight;
        // A matched rule replaces both default insets, even when its own values are zero.
        if(itemRule!=null&&itemRule.matched&&itemRule.range!=null){
            insetLeft = itemRule.range.left;
            insetRight = itemRule.range.right;
        }else{
            insetLeft = config.insetLeft;
            insetRight = config.insetRight;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: child left 100, leftMargin 8, insetLeft 16 gives a strip starting at 108.
        int left = child.getLeft() - params.leftMargin + insetLeft;
        // Adds the divider width so this strip also runs under the strip to the child's right and
        // fills the corner.
        int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth() - insetRight;
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + divider.getIntrinsicHeight();
        // Nothing is drawn if the insets leave no width or drawBottom is off.
        if(left<right&&config.drawBottom) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontalDivider(Canvas c, View child, ItemRule itemRule) {
        int insetTop;
        int insetBottom;
        if(itemRule!=null&&itemRule.matched&&itemRule.range!=null){
            insetTop = itemRule.range.top;
            insetBottom = itemRule.range.bottom;
        }else{
            insetTop = config.insetTop;
            insetBottom = config.insetBottom;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: top 0, topMargin 0, insetTop 10, bottom 200, insetBottom 10 gives a strip from
        // 10 to 190.
        int top = child.getTop() - params.topMargin + insetTop;
        int bottom = child.getBottom() + params.bottomMargin - insetBottom;
        int left = child.getRight() + params.rightMargin;
        int right = divider.getIntrinsicWidth() + left;
        // Nothing is drawn if the insets leave no height or drawRight is off.
        if(top<bottom&&config.drawRight) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return -1;
    }

    /**
     * Example: with spanCount 3, positions 0 to 2 are the first row.
     */
    private boolean isFirstRow(RecyclerView parent,int itemPosition, int spanCount,int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int currentRow;
        if (layoutManager instanceof GridLayoutManager) {
            currentRow = itemPosition;
            return currentRow < spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            currentRow = itemPosition;
            return currentRow < spanCount;
        }
        return false;
    }
    private boolean isLastColumn(RecyclerView parent,int itemPosition, int spanCount,int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Example: with spanCount 3, positions 2, 5 and 8 are in the last column.
            return (itemPosition + 1) % spanCount == 0;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return (itemPosition + 1) % spanCount == 0;
            } else {
                // Example: 10 items, spanCount 3 gives 10 - 1 = 9, so only position 9 counts.
                return itemPosition >= childCount - childCount % spanCount;
            }
        }
        return false;
    }
    private boolean isLastRow(RecyclerView parent,int itemPosition, int spanCount,int childCount){
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int currentRow;
        if (layoutManager instanceof GridLayoutManager) {
            // Example: 10 items, spanCount 3 gives (9 / 3) * 3 = 9, so only position 9 is in the
            // last row; with 9 items, positions 6 to 8 are.
            currentRow =  childCount - 1;
            currentRow /= spanCount;
            return itemPosition >= currentRow * spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                currentRow = childCount - 1;
                currentRow /= spanCount;
                return itemPosition >= currentRow * spanCount;
            } else {
                return (itemPosition + 1) % spanCount == 0;
            }
        }
        return false;
    }

    /**
     * index is an adapter position; the rules are tried in list order and the first match wins.
     */
    private ItemRule getItemRule(int index){
        ItemRule itemRule = new ItemRule();
        itemRule.matched = false;
        if(childCount<=0){
            return itemRule;
        }
        if(config==null){
            return itemRule;
        }
        if(config.rules==null||config.rules.isEmpty()){
            return itemRule;
        }
        for (DividerConfig.RuleRange rule : config.rules) {
            if(rule.row<0&&rule.column>=0){
                //单列规则
                if(index%spanCount==rule.column){
                    itemRule.matched = true;
                    itemRule.range = rule;
                    break;
                }
            }else if(rule.row>=0&&rule.column<0){
                //单行规则
                if(index>=rule.row*spanCount&&index<(rule.row+1)*spanCount){
                    itemRule.matched = true;
                    itemRule.range = rule;
                    break;
                }
            }else if(rule.row>=0&&rule.column>=0){
                //交集规则
                if(index==rule.row*spanCount+rule.column){
                    itemRule.matched = true;
                    itemRule.range = rule;
                    break;
                }
            }else{
                //全局规则
                itemRule.matched = true;
                itemRule.range = rule;
                break;
            }
        }
        return itemRule;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(config==null){
            return;
        }
        if(divider==null){
            return;
        }
        spanCount = getSpanCount(parent);
        // Counts all adapter items, not attached children; this local hides the field.
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        // The last-row test runs first, so an item in the last row gets only right-hand space even
        // if it is also in the last column.
        if (isLastRow(parent,itemPosition, spanCount,childCount)&&!config.hideLastRow) {
            outRect.set(0, 0,  divider.getIntrinsicWidth(), 0);
        }else if(isLastColumn(parent,itemPosition, spanCount,childCount)&&!config.hideLastColumn){
            // Last-column items get only space below.
            outRect.set(0, 0,  0, divider.getIntrinsicHeight());
        }else {
            // With outerEdges, first-row items also get space above, equal to the space below.
            if(isFirstRow(parent,itemPosition, spanCount,childCount)&&config.outerEdges){
                outRect.set(0, (config.drawBottom ? divider.getIntrinsicHeight() : 0),
                        (config.drawRight ? divider.getIntrinsicWidth() : 0), (config.drawBottom ? divider.getIntrinsicHeight() : 0));
            }else {
                outRect.set(0, 0, (config.drawRight ? divider.getIntrinsicWidth() : 0), (config.drawBottom ? divider.getIntrinsicHeight() : 0));
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if(config==null){
            return;
        }
        if(divider==null){
            return;
        }
        // Stored here because getItemRule reads it during drawDividers.
        childCount = parent.getChildCount();
        spanCount = getSpanCount(parent);
        drawDividers(c,parent);
    }

    private static final class ItemRule{
        /**
         * Stays false with a null range when no rule applies, which makes the drawing use the
         * config's default insets.
         */
        boolean matched;
        DividerConfig.RuleRange range;
    }
    /**
     * Mutable. Decorations sharing one instance share its drawRight and drawBottom flags.
     */
    public static final class DividerConfig{
        /**
         * Only set by the constructors, which clamp negative values to 0.
         */
        int insetLeft;
        int insetRight;
        int insetTop;
        int insetBottom;

        /**
         * Controls both the right-hand offset and drawing of the strip beside items.
         */
        public boolean drawRight = true;
        public boolean drawBottom = true;
        /**
         * When true, last-row items skip the last-row case and take the general offsets.
         */
        public boolean hideLastRow = false;
        public boolean hideLastColumn = false;
        public boolean outerEdges = false;
        /**
         * Null or empty means every item uses the default insets.
         */
        public ArrayList<RuleRange> rules;

        /**
         * A negative row or column acts as a wildcard; left, right, top and bottom replace the
         * default insets for matched items.
         */
        public static final class RuleRange{
            public int row;
            public int column;
            public int left;
            public int right;
            public int top;
            public int bottom;
        }

        public DividerConfig(int insetLeft, int insetRight, int insetTop, int insetBottom) {
            this.insetLeft = insetLeft<0?0:insetLeft;
            this.insetRight = insetRight<0?0:insetRight;
            this.insetTop = insetTop<0?0:insetTop;
            this.insetBottom = insetBottom<0?0:insetBottom;
        }
        public DividerConfig(int horizontalInset, int verticalInset) {
            this.insetLeft = horizontalInset<0?0:horizontalInset;
            this.insetRight = horizontalInset<0?0:horizontalInset;
            this.insetTop = verticalInset<0?0:verticalInset;
            this.insetBottom = verticalInset<0?0:verticalInset;
        }
    }
}
