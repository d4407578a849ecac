/*
 * Pairs a disclaimer type with the layout resource ID inflated for it. Only code in the same
 * package can build one, because the constructor is package-private. The type's value string keys
 * the setting that records whether the disclaimer is shown again.
 */
package com.baidu.navisdk.ui.disclaimer.control;

import java.io.Serializable;

/**
 *
 * 描述: 免责声明的信息，由类型DisclaimerType和布局组成，
 *      在 {@link DisclaimerViewController} 中使用
 */

public class DisclaimerInfo implements Serializable {

    /**
     *  Layout resource ID
     */
    private final int layoutId;
    /**
     * 唯一标识，来区分不同的免重声明
     */
    private final DisclaimerType type;

    DisclaimerInfo(DisclaimerType type, int layoutId) {
        this.type = type;
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public DisclaimerType getType() {
        return type;
    }

    public enum DisclaimerType {
        /**
         * The only constant. Its value string is appended to the settings key the controller
         * builds, giving one show flag per type.
         */
        INTERNATIONAL("international");
        String value;

        DisclaimerType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
