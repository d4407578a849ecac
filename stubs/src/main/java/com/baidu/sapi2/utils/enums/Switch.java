// Stand-in for the account SDK's on/off setting.
package com.baidu.sapi2.utils.enums;

public enum Switch {
    ON, OFF
}
