/*
 * Closing row of a card list that shows one line of text. Each constructor inflates a vertical
 * layout and keeps its text view. onBind copies the text from the bound item when that item is a
 * CardRowTextCell; attach and detach do nothing.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.R;

import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;

import cardview.CardViewHelper;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class CardRowLastCell extends LinearLayout implements CardCell {
    public static final String CLASS_NAME_TAG = "CardRowLastCell";

    public CardRowLastCell(Context context) {
        super(context);
        initView(context);
    }

    public CardRowLastCell(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardRowLastCell(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView textView;

    private void initView(Context context) {
        inflate(getContext(), 2131559045, this);
        setOrientation(VERTICAL);
        // The text view is found by the constraint layout library's text id, so the inflated
        // layout has to use that id.
        textView = findViewById(R.id.text);
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {

    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        CardViewHelper.apply(this);
        BaseRecyclerItem item = module.item;
        // An item of any other type leaves the text from the previous bind in place.
        if (item instanceof CardRowTextCell) {
            CardRowTextCell itemData = (CardRowTextCell) item;
            textView.setText(itemData.getText());
        }
    }
}
