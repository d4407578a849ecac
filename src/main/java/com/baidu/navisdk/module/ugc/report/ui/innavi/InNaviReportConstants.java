/*
 * The groups are nested interfaces, so every field is implicitly public static final. Within each
 * group the codes run consecutively from 0 or 1.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi;

// Groups of integer codes used by the in-navigation report UI.
public class InNaviReportConstants {
    public interface ReportPageState {
        int STATE_ZERO = 0;
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
        int STATE_FOUR = 4;
        int STATE_FIVE = 5;
    }

    public interface ReportDisplayMode {
        int MODE_ONE = 1;
        int MODE_TWO = 2;
    }

    public interface ReportSourceType {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
        int TYPE_FOUR = 4;
    }

    /**
     * This group starts at zero, like ReportPageState, so an unset int field equals CODE_ZERO.
     */
    public interface ReportResultCode {
        int CODE_ZERO = 0;
        int CODE_ONE = 1;
        int CODE_TWO = 2;
    }

    public interface ReportTabType {
        int VALUE_ONE = 1;
        int VALUE_TWO = 2;
        int VALUE_THREE = 3;
        int VALUE_FOUR = 4;
        int VALUE_FIVE = 5;
    }

}
