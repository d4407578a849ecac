package com.baidu.navisdk.module.routeresult.logic.plate;

public class PlateDataManager {
}
