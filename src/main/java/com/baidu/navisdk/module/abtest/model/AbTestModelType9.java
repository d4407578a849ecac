package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType9 extends AbTestModel {
    public AbTestModelType9(AbTestCallback callback) {
        super(9, callback);
    }
}
