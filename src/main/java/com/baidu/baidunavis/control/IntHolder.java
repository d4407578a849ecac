/*
 * Holds one int in a public field that any code with a reference can read or overwrite.
 */
package com.baidu.baidunavis.control;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
