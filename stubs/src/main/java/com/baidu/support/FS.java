// Stand-in for the security SDK's support-plugin registration: the stand-in SDK holds no plugins to add.
package com.baidu.support;

public class FS {
    public static void addSupport() {
    }
}
