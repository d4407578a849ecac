/*
 * Small FrameLayout that inflates nine marker views and shows or hides each one according to one
 * bit of an integer. The flag is applied once, in the constructor, and there is no method to
 * change it afterwards, so a different flag needs a new instance. CardSingerCell creates one for
 * each sub-text of type 4, with the number parsed from that item's text.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.row;

import com.baidu.navisdk.R;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CardRowFlagLayout extends FrameLayout {

    /**
     * Inflation and visibility are both done here, so the view is complete as soon as it is
     * constructed.
     */
    public CardRowFlagLayout(@NonNull Context context, int flag) {
        super(context);
        applyVisibilityFlags(context, flag);
    }

    // flag 的每一位控制对应标识视图是否显示
    private void applyVisibilityFlags(Context context, int flag) {
        // Inflating with this as the root attaches the children to this layout, which is what lets
        // the findViewById calls below find them.
        View.inflate(context, R.layout.nsdk_layout_rr_card_row_flag_layout, this);
        View flag1 = findViewById(R.id.nsdk_fbl_1);
        View flag2 = findViewById(R.id.nsdk_fbl_2);
        View flag3 = findViewById(R.id.nsdk_fbl_3);
        View flag4 = findViewById(R.id.nsdk_fbl_4);
        View flag5 = findViewById(R.id.nsdk_fbl_5);
        View flag6 = findViewById(R.id.nsdk_fbl_6);
        View flag7 = findViewById(R.id.nsdk_fbl_7);
        View flag8 = findViewById(R.id.nsdk_fbl_8);
        View flag9 = findViewById(R.id.nsdk_fbl_9);
        // View n follows bit 1 << (n - 1). Example: flag 5 (binary 101) shows views 1 and 3 and
        // hides the other seven, while flag 0 hides all nine. Bits above 0x100 are ignored. Any id
        // absent from the layout returns null and is skipped.
        if (flag1 != null) {
            if (1 == (flag & 1)) {
                flag1.setVisibility(VISIBLE);
            } else {
                flag1.setVisibility(GONE);
            }
        }
        if (flag2 != null) {
            if (2 == (flag & 2)) {
                flag2.setVisibility(VISIBLE);
            } else {
                flag2.setVisibility(GONE);
            }
        }
        if (flag3 != null) {
            if (4 == (flag & 4)) {
                flag3.setVisibility(VISIBLE);
            } else {
                flag3.setVisibility(GONE);
            }
        }
        if (flag4 != null) {
            if (8 == (flag & 8)) {
                flag4.setVisibility(VISIBLE);
            } else {
                flag4.setVisibility(GONE);
            }
        }
        if (flag5 != null) {
            if (0x10 == (flag & 0x10)) {
                flag5.setVisibility(VISIBLE);
            } else {
                flag5.setVisibility(GONE);
            }
        }
        if (flag6 != null) {
            if (0x20 == (flag & 0x20)) {
                flag6.setVisibility(VISIBLE);
            } else {
                flag6.setVisibility(GONE);
            }
        }
        if (flag7 != null) {
            if (0x40 == (flag & 0x40)) {
                flag7.setVisibility(VISIBLE);
            } else {
                flag7.setVisibility(GONE);
            }
        }
        if (flag8 != null) {
            if (0x80 == (flag & 0x80)) {
                flag8.setVisibility(VISIBLE);
            } else {
                flag8.setVisibility(GONE);
            }
        }
        // 0x100 is 256, the ninth bit, so a flag of 511 shows every view.
        if (flag9 != null) {
            if (0x100 == (flag & 0x100)) {
                flag9.setVisibility(VISIBLE);
            } else {
                flag9.setVisibility(GONE);
            }
        }
    }

}
