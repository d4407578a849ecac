package com.baidu.navisdk.framework.vmsr;

public class GridConfig {
}
