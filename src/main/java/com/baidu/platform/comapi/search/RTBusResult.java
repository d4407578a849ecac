package com.baidu.platform.comapi.search;

public class RTBusResult extends ResultBase {
}
