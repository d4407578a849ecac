/*
 * Turns a search result type and a detail code into one integer error number. getBaselineError
 * asks getBusinessId for the type's group, multiplies it by a million so it lands in the two
 * digits below the leading 3, and adds the detail beneath it. The group values come from
 * SearchBusinessId constants.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

/**
 * Client-side search error numbers, in the nine-digit form ErrNoUtil reads: 3, then the two-digit
 * business group of the result type, then a six-digit detail.
 */
public class ErrorNoModel {

    /**
     * For example, result type 11 (group 20) with detail 1 gives 320000001. A result type with no
     * group gives group 00.
     */
    public static int getBaselineError(int resultType, int detail) {
        // The detail should stay within 0 to 999999, because a larger value carries into the group
        // digits.
        return 300000000 + getBusinessId(resultType) * 1000000 + detail;
    }

    /**
     * Several result types share a group: 31 and 923 both map to WALKPLAN, and 926 and 927 both
     * map to CYCLEPLAN.
     */
    private static int getBusinessId(int resultType) {
        switch (resultType) {
            case 6:
                return SearchBusinessId.INF;
            case 11:
                return SearchBusinessId.SBOX;
            case 14:
                return SearchBusinessId.BUS;
            case 21:
                return SearchBusinessId.BD2;
            case 31:
            case 923:
                return SearchBusinessId.WALKPLAN;
            case 302:
                return SearchBusinessId.BD;
            case 303:
                return SearchBusinessId.SET;
            case 926:
            case 927:
                return SearchBusinessId.CYCLEPLAN;
            case 932:
                return SearchBusinessId.RGCID;
            default:
                return 0;
        }
    }
}
