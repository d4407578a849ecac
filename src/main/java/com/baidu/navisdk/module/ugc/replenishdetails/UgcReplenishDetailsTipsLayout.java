package com.baidu.navisdk.module.ugc.replenishdetails;

public interface UgcReplenishDetailsTipsLayout {

    public interface OnTipsActionListener {
    }

    public interface OnTipsStateListener {
    }
}
