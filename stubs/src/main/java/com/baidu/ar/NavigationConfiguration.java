// Stand-in for the AR engine SDK.
package com.baidu.ar;

public enum NavigationConfiguration {
    VPAS
}
