package com.baidu.navisdk.module.ugc.replenishdetails;

public interface UgcReplenishDetailsTipsLayout {
}
