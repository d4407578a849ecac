// Stand-in for the account SDK's account kinds.
package com.baidu.sapi2.utils.enums;

public enum AccountType {
    UNKNOWN(0), NORMAL(1), INCOMPLETE_USER(2);

    private final int type;

    AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AccountType getAccountType(int type) {
        for (AccountType t : values()) {
            if (t.type == type) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
