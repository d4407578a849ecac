// Stand-in for the AR engine SDK.
package com.baidu.ar.bean;

public class ARResource {
}
