package com.baidu.navisdk.module.routeresultbase.logic.net;

public class CarPlateResponse {

    public static class CarPlateInfo {
    }
}
