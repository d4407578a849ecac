package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType7 extends AbTestModel {
    public AbTestModelType7(AbTestCallback callback) {
        super(7, callback);
    }
}
