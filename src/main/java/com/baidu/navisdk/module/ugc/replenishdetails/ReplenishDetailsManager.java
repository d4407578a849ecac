package com.baidu.navisdk.module.ugc.replenishdetails;

public class ReplenishDetailsManager {
}
