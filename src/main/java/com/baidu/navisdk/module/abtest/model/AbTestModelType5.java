package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType5 extends AbTestModel {
    public AbTestModelType5(AbTestCallback callback) {
        super(5, callback);
    }
}
