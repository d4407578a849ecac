package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType4 extends AbTestModel {
    public AbTestModelType4(AbTestCallback callback) {
        super(4, callback);
    }
}
