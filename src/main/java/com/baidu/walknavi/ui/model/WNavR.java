/*
 * Maps engine type numbers to drawable and string resource ids through fixed arrays. One shared
 * lookup falls back to the first entry for any number out of range.
 */
package com.baidu.walknavi.ui.model;

import com.baidu.walknavi.R;

/**
 * Resources of the walk guide by engine type: turn icons by guide type (0 straight, 1 front right,
 * 2 right, 3 back right, 4 turn round, 5 back left, 6 left, 7 front left, 8 arrive), and traffic facility
 * icons and names by facility type (1 crossing, 2 footbridge, 3 underpass).
 */
public class WNavR {
    /**
     * The order must match the guide types in the class comment, since the type is used directly
     * as the index.
     */
    private static final int[] WHITE_TURN = {R.drawable.wn_turn_front_white, R.drawable.wn_turn_right_front_white,
            R.drawable.wn_turn_right_white, R.drawable.wn_turn_right_back_white, R.drawable.wn_turn_back_white,
            R.drawable.wn_turn_left_back_white, R.drawable.wn_turn_left_white, R.drawable.wn_turn_left_front_white,
            R.drawable.wn_turn_dest_white};
    private static final int[] GRAY_TURN = {R.drawable.wn_turn_front_gray, R.drawable.wn_turn_right_front_gray,
            R.drawable.wn_turn_right_gray, R.drawable.wn_turn_right_back_gray, R.drawable.wn_turn_back_gray,
            R.drawable.wn_turn_left_back_gray, R.drawable.wn_turn_left_gray, R.drawable.wn_turn_left_front_gray,
            R.drawable.wn_turn_dest_gray};
    /**
     * Indexed by facility type minus one.
     */
    private static final int[] TRAFFIC_TEXT = {R.string.wn_traffic_crossing, R.string.wn_traffic_footbridge,
            R.string.wn_traffic_underpass};

    private static int turn(int[] ids, int type) {
        // Out-of-range types, such as -1 or 9, fall back to index 0 instead of throwing.
        return type >= 0 && type < ids.length ? ids[type] : ids[0];
    }

    public static int getWhiteTurnIconDrawableIdByType(int type) {
        return turn(WHITE_TURN, type);
    }

    public static int getGrayTurnIconDrawableIdByType(int type) {
        return turn(GRAY_TURN, type);
    }

    /** Icon for the marker when unfocused and focused. */
    public static int[] getTrafficIconByTurnType(int type) {
        // Ignores the type and builds a new two-element array on every call.
        return new int[]{R.drawable.wn_traffic_marker, R.drawable.wn_traffic_marker_focus};
    }

    public static int getTrafficTextByTurnType(int type) {
        // The shift maps facility 1 to index 0, so 3 gives underpass, while 0 or 4 give crossing
        // through the fallback.
        return turn(TRAFFIC_TEXT, type - 1);
    }
}
