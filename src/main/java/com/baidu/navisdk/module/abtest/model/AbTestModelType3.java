package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType3 extends AbTestModel {
    public AbTestModelType3(AbTestCallback callback) {
        super(3, callback);
    }
}
