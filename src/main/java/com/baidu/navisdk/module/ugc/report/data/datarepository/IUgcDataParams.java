/*
 * Integer constants for issue codes and issue statuses, plus a source-only annotation, shared by
 * the report data classes; the icon and label lookups use these codes as map keys. Several names
 * carry equal values, so code should compare values, not names.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IUgcDataParams {
    /**
     * Six status values running from 0 to 5 with no gaps.
     */
    interface IssueStatus {
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
        int STATUS_4 = 4;
        int STATUS_5 = 5;
    }

    /**
     * Codes are listed unsorted and in interleaved pairs; their order has no effect, since the
     * code below only looks them up by value.
     */
    int ISSUE_CODE_106 = 106;
    int ISSUE_CODE_461 = 461;
    int ISSUE_CODE_107 = 107;
    int ISSUE_CODE_462 = 462;
    int ISSUE_CODE_405 = 405;
    int ISSUE_CODE_4096 = 4096;
    int ISSUE_CODE_404 = 404;
    int ISSUE_CODE_4097 = 4097;
    int ISSUE_CODE_403 = 403;
    int ISSUE_CODE_4098 = 4098;
    int ISSUE_CODE_401 = 401;
    int ISSUE_CODE_4099 = 4099;
    int ISSUE_CODE_111 = 111;
    int ISSUE_CODE_4100 = 4100;
    int ISSUE_CODE_112 = 112;
    int ISSUE_CODE_4101 = 4101;
    int ISSUE_CODE_501 = 501;
    int ISSUE_CODE_4102 = 4102;
    int ISSUE_CODE_502 = 502;
    int ISSUE_CODE_1 = 1;
    int ISSUE_CODE_504 = 504;
    int ISSUE_CODE_2 = 2;
    int ISSUE_CODE_5010 = 5010;
    int ISSUE_CODE_3 = 3;
    int ISSUE_CODE_5012 = 5012;
    int ISSUE_CODE_7 = 7;
    int ISSUE_CODE_2000 = 2000;
    int ISSUE_CODE_4 = 4;
    int ISSUE_CODE_2001 = 2001;
    int ISSUE_CODE_5 = 5;
    int ISSUE_CODE_2002 = 2002;
    int ISSUE_CODE_8 = 8;
    int ISSUE_CODE_33 = 33;
    int ISSUE_CODE_9 = 9;
    int ISSUE_CODE_34 = 34;
    int ISSUE_CODE_10 = 10;
    int ISSUE_CODE_35 = 35;
    int ISSUE_CODE_11 = 11;
    int ISSUE_CODE_21 = 21;
    int ISSUE_CODE_12 = 12;
    int ISSUE_CODE_22 = 22;
    int ISSUE_CODE_13 = 13;
    int ISSUE_CODE_23 = 23;
    int ISSUE_CODE_6 = 6;
    int ISSUE_CODE_36 = 36;
    /**
     * Also used as an offset: the label map keys list items by type plus 61440, and codes such as
     * 61445 or 61491 equal 61440 plus 5 or 51.
     */
    int ISSUE_CODE_61440 = 61440;
    int ISSUE_CODE_37 = 37;
    int ISSUE_CODE_61450 = 61450;
    int ISSUE_CODE_38 = 38;
    int ISSUE_CODE_61449 = 61449;
    int ISSUE_CODE_39 = 39;
    int ISSUE_CODE_61444 = 61444;
    /**
     * The _ALT names repeat values already defined above (this one equals ISSUE_CODE_2), so two
     * such names can't both label cases in one switch; in map puts either name may be used, and
     * the later put wins for equal keys.
     */
    int ISSUE_CODE_2_ALT = 2;
    int ISSUE_CODE_27 = 27;
    int ISSUE_CODE_61445 = 61445;
    int ISSUE_CODE_3_ALT = 3;
    int ISSUE_CODE_28 = 28;
    int ISSUE_CODE_61446 = 61446;
    int ISSUE_CODE_4_ALT = 4;
    int ISSUE_CODE_30 = 30;
    int ISSUE_CODE_61447 = 61447;
    int ISSUE_CODE_5_ALT = 5;
    int ISSUE_CODE_31 = 31;
    int ISSUE_CODE_61491 = 61491;
    int ISSUE_CODE_6_ALT = 6;
    int ISSUE_CODE_32 = 32;
    int ISSUE_CODE_61493 = 61493;
    int ISSUE_CODE_7_ALT = 7;
    int ISSUE_CODE_72 = 72;
    int ISSUE_CODE_61494 = 61494;
    int ISSUE_CODE_8_ALT = 8;
    int ISSUE_CODE_41 = 41;
    int ISSUE_CODE_61495 = 61495;
    int ISSUE_CODE_9_ALT = 9;
    int ISSUE_CODE_42 = 42;
    /**
     * Values from 57344 to 57357 are consecutive; in the icon mapper, 57348 and 57352 resolve to
     * the same drawable.
     */
    int ISSUE_CODE_57344 = 57344;
    int ISSUE_CODE_10_ALT = 10;
    int ISSUE_CODE_43 = 43;
    int ISSUE_CODE_57345 = 57345;
    int ISSUE_CODE_12_ALT = 12;
    int ISSUE_CODE_44 = 44;
    int ISSUE_CODE_57346 = 57346;
    int ISSUE_CODE_13_ALT = 13;
    int ISSUE_CODE_45 = 45;
    int ISSUE_CODE_57347 = 57347;
    int ISSUE_CODE_15 = 15;
    int ISSUE_CODE_46 = 46;
    int ISSUE_CODE_57348 = 57348;
    int ISSUE_CODE_40 = 40;
    int ISSUE_CODE_47 = 47;
    int ISSUE_CODE_57349 = 57349;
    int ISSUE_CODE_45_ALT = 45;
    int ISSUE_CODE_48 = 48;
    int ISSUE_CODE_57351 = 57351;
    int ISSUE_CODE_46_ALT = 46;
    int ISSUE_CODE_49 = 49;
    int ISSUE_CODE_57353 = 57353;
    int ISSUE_CODE_47_ALT = 47;
    int ISSUE_CODE_52 = 52;
    int ISSUE_CODE_57354 = 57354;
    int ISSUE_CODE_48_ALT = 48;
    int ISSUE_CODE_53 = 53;
    int ISSUE_CODE_57355 = 57355;
    int ISSUE_CODE_51 = 51;
    int ISSUE_CODE_54 = 54;
    int ISSUE_CODE_57356 = 57356;
    int ISSUE_CODE_53_ALT = 53;
    int ISSUE_CODE_55 = 55;
    int ISSUE_CODE_57357 = 57357;
    int ISSUE_CODE_54_ALT = 54;
    int ISSUE_CODE_56 = 56;
    int ISSUE_CODE_57350 = 57350;
    int ISSUE_CODE_55_ALT = 55;
    int ISSUE_CODE_57 = 57;
    int ISSUE_CODE_57352 = 57352;
    int ISSUE_CODE_101 = 101;
    int ISSUE_CODE_58 = 58;
    int ISSUE_CODE_102 = 102;
    int ISSUE_CODE_59 = 59;
    int ISSUE_CODE_110 = 110;
    int ISSUE_CODE_60 = 60;
    int ISSUE_CODE_104 = 104;
    int ISSUE_CODE_61 = 61;
    int ISSUE_CODE_103 = 103;
    int ISSUE_CODE_204 = 204;

    /**
     * Source retention means the compiler drops this annotation, so it has no run-time effect, and
     * it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MapUgcCommonIssueType {

    }
}
