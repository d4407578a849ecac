/*
 * Debugging card cell that shows a module's type, cell index, parser class name and "msg"
 * parameter as one line of text. Rows alternate between two background colours by index, and rows
 * past index 57 get a tint that shifts with the index.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routedetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete.DataParser;

import cardcell.CardCell;
import cardmodule.BaseViewGroupModule;

public class TestView extends FrameLayout implements CardCell {
    private TextView titleText;

    private BaseViewGroupModule itemData;

    public TestView(Context context) {
        super(context);
        init();
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), 2131559112, this);
        titleText = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onAttach(BaseViewGroupModule moduleData) {
        setOnClickListener(moduleData);
        itemData = moduleData;
    }

    @Override
    public void onDetach(BaseViewGroupModule moduleData) {
    }

    @Override
    public void onBind(BaseViewGroupModule moduleData) {
        int pos = moduleData.cellIndex;
        DataParser dataParser = moduleData.parser;
        // Stays empty when the module has no parser.
        String clsName = "";
        if (dataParser != null) {
            clsName = dataParser.getClass().getSimpleName();
        }
        String content = moduleData.type + " pos: " + pos + " " + clsName + " " + moduleData.getParam("msg");
        titleText.setText(content);
        if (pos > 57) {
            // Adds 128 to the colour for each step above 50: index 60 gives 0x66CCCF00 + 1280 =
            // 0x66CCD400.
            titleText.setBackgroundColor(0x66CCCF00 + 128 * (pos - 50));
        } else {
            // Index 4 gets the first colour and index 5 the second, alternating down the list.
            if (pos % 2 == 0) {
                titleText.setBackgroundColor(0xAAAAFF55);
            } else {
                titleText.setBackgroundColor(0xCCEEEEEE);
            }
        }
    }

}
