package com.baidu.navisdk.module.routeresultbase.logic.longdistance.city;

public class CityPassInfo {
}
