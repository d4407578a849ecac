// Stand-in for the AR engine SDK: a pending network request the user must allow.
package com.baidu.ar.base;

public class RequestController {
    public void startRequest() {
    }
}
