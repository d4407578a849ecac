package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelType2 extends AbTestModel {
    public AbTestModelType2(AbTestCallback callback) {
        super(2, callback);
    }
}
