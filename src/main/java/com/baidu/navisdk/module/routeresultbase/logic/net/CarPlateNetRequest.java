package com.baidu.navisdk.module.routeresultbase.logic.net;

public class CarPlateNetRequest {

    public static class CarPlateInfo {
    }
}
