package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
}
