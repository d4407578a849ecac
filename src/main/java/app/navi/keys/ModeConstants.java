/*
 * Integer codes grouped by screen kind and mode type. The kind values skip numbers, so they do not
 * form a contiguous range.
 */
package app.navi.keys;

public interface ModeConstants {

    interface ScreenKind {
        int KIND_1 = 1;
        int KIND_3 = 3;
        int KIND_6 = 6;
        int KIND_7 = 7;
        int KIND_8 = 8;
        int KIND_9 = 9;
    }

    interface ModeType {
        int ONE = 1;
        int TWO = 2;
    }
}
