/*
 * Builds a grid of province abbreviations for picking a plate's attribution and reports the tapped
 * text to a listener. Every constructor runs initView, which fills rows of SPACING_COLUMNS cells
 * each. createCell maps a row and column to a PROVINCES index and blanks out cells that fall past
 * the end of the list.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.util.common.ScreenMetrics;

/**
 * 选择车牌归属地面板
 */
public class PlateAttributionView extends LinearLayout {

    // 车牌归属区域
    private static final String[] PROVINCES = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫",
            "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};
    /**
     * Measured in dp: the panel padding and the gaps between rows use it directly, while cells use
     * two less as their right margin.
     */
    private static final int SPACING = 7;
    /**
     * Cells per row, and the stride used to turn a row and column into a PROVINCES index.
     */
    private static final int SPACING_COLUMNS = 9;

    public OnAttributionSelectListener listener;

    public PlateAttributionView(Context context) {
        super(context);
        initView();
    }

    public PlateAttributionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlateAttributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        lp.setMargins(0, 0, 0, dp(SPACING));
        return row;
    }

    private TextView createCell(Context context, int row, int column) {
        TextView cell = new TextView(context);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 归属地格子背景
        cell.setBackground(getContext().getResources().getDrawable(2131361978));
        cell.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(0, 0, dp(SPACING - 2), 0);
        cell.setLayoutParams(lp);
        // With 9 columns, row 2 column 4 gives index 22, which is 蒙.
        int index = row * SPACING_COLUMNS + column;
        if (index <= PROVINCES.length - 1) {
            cell.setText(PROVINCES[index]);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView cell = (TextView) view;
                    CharSequence attribution = cell.getText();
                    // A tap while no listener is set is ignored.
                    if (listener != null) {
                        listener.onAttributionSelected(attribution);
                    }
                }
            });
        } else {
            cell.setText("");
            // INVISIBLE rather than GONE keeps the empty cell's weight, so the cells of the last
            // row stay aligned with the columns above.
            cell.setVisibility(INVISIBLE);
        }
        return cell;
    }

    private int dp(int x) {
        return ScreenMetrics.getInstance().dip2px(x);
    }

    private void initView() {
        setBackgroundColor(0xffe1e3e5);
        setPadding(dp(SPACING), dp(SPACING), 0, 0);
        setOrientation(VERTICAL);
        // Because the panel is clickable, it consumes taps that land between cells instead of
        // letting them reach views below.
        setClickable(true);

        // The 31 entries give 31 / 9 + 1 = 4 rows, or 36 cells, and the last 5 of those stay
        // invisible.
        int rows = PROVINCES.length / SPACING_COLUMNS + 1;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = createRow(getContext());
            for (int c = 0; c < SPACING_COLUMNS; c++) {
                TextView cell = createCell(getContext(), r, c);
                row.addView(cell);
            }
            addView(row);
        }
    }

    public void setOnAttributionSelectListener(OnAttributionSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAttributionSelectListener {
        void onAttributionSelected(CharSequence attribution);
    }
}
