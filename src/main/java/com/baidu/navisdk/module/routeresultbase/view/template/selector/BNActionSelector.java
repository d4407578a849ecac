/*
 * Holds two ability numbers and an extra text, all fixed at construction, and derives a string key
 * in which cAbility wins over eAbility.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.selector;

/**
 * 选择器的action
 */
public class BNActionSelector {

    private final int eAbility;
    private final int cAbility;
    private final String extraInfo;

    public BNActionSelector(int eAbility, int cAbility, String extraInfo) {
        this.eAbility = eAbility;
        this.cAbility = cAbility;
        this.extraInfo = extraInfo;
    }

    public int getCAbility() {
        return cAbility;
    }

    public int getEAbility() {
        return eAbility;
    }

    String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Example: cAbility 5 gives "5"; cAbility 0 with eAbility 7 gives "1000007"; both at or below
     * 0 give "-1". The offset keeps the two kinds of key apart only while cAbility stays at or
     * below 1000000, since cAbility 1000001 and eAbility 1 both give "1000001".
     */
    public String getKey() {
        if (cAbility > 0) {
            return String.valueOf(cAbility);
        }
        if (eAbility > 0) {
            return String.valueOf(eAbility + 1_000_000);
        }
        // 非法值
        return "-1";
    }

    @Override
    public String toString() {
        return "BNActionSelector{" +
                "eAbility=" + eAbility +
                ", cAbility=" + cAbility +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}
