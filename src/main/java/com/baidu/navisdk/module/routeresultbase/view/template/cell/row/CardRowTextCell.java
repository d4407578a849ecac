/*
 * Recycler item holding a single text string, with its item type supplied by the caller instead of
 * being fixed.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

public class CardRowTextCell extends RecyclerItem {

    private String text;

    public CardRowTextCell(String type) {
        super(type);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
