/*
 * Coded options for a panel: an optional title and a Bundle of extras, both null until assigned.
 * The string constants hold key names, and TYPE_1 to TYPE_3 hold int values.
 */
package app.model2;

import android.os.Bundle;

public class PanelOptions extends CodedBase {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final String HAS_BOTTOM_PANEL_CLOSE_BTN = "has_bottom_panel_close_btn";

    public static final String HAS_BOTTOM_PANEL_ANIM = "has_bottom_panel_anim";

    public static final String HAS_TOP_LEFT_BACK_BTN = "has_top_left_back_btn";
    public static final String PERMIT_INFO_ID = "permit_info_id";

    public String title = null;
    public Bundle extras = null;

    public PanelOptions(int code) {
        super(code);
    }
}
