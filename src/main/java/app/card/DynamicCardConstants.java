/*
 * Groups integer codes for dynamic cards into nested constant interfaces, one per attribute such
 * as type, style, level, kind, event and status, plus a version, an id and a log tag. Callers read
 * them as, for example, DynamicCardConstants.CardStyle.STYLE_21. Nothing here ties a code to
 * behavior, so each code's meaning lies with the code that compares against it.
 */
package app.card;

/**
 * 动态卡片宏定义
 */
public class DynamicCardConstants {

    public static final int CARD_VERSION = 31;
    public static final int CARD_ID = 36;
    public static final String DYNAMIC_CARD_TAG = "DynamicCard111";

    public interface CardType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
    }

    public interface CardSubType {
        int SUB_TYPE_1 = 1;
        int SUB_TYPE_2 = 2;
    }

    public interface CardAction {
        int ACTION_1 = 1;
        int ACTION_2 = 2;
    }

    public interface CardState {
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    public interface CardStyle {
        int STYLE_1 = 1;
        int STYLE_2 = 2;
        /**
         * Style codes are not contiguous: 21 and 22 sit beside 1, 2, 3 and 5, so a style must not
         * be treated as an index or a range.
         */
        int STYLE_21 = 21;
        int STYLE_22 = 22;
        int STYLE_3 = 3;
        int STYLE_5 = 5;
    }

    public interface CardLevel {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
    }

    public interface CardKind {
        int KIND_11 = 11;
        int KIND_12 = 12;
        int KIND_13 = 13;
        int KIND_21 = 21;
        int KIND_22 = 22;
        int KIND_23 = 23;
        int KIND_3 = 3;
        int KIND_4 = 4;
        int KIND_6 = 6;
        int KIND_9 = 9;
        int KIND_10 = 10;
        int KIND_5 = 5;
    }

    public interface CardEvent {
        int EVENT_1 = 1;
        int EVENT_2 = 2;
        int EVENT_4 = 4;
        int EVENT_5 = 5;
        int EVENT_6 = 6;
        int EVENT_41 = 41;
        int EVENT_42 = 42;
    }

    public interface CardStatus {
        int STATUS_11 = 11;
        int STATUS_12 = 12;
        int STATUS_13 = 13;
        int STATUS_14 = 14;
        int STATUS_15 = 15;
        int STATUS_16 = 16;
        int STATUS_17 = 17;
        int STATUS_111 = 111;
        int STATUS_112 = 112;
        int STATUS_113 = 113;
    }
}
