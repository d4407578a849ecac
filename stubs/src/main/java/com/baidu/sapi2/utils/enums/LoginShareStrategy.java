// Stand-in for the account SDK's account sharing modes.
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    CHOICE
}
