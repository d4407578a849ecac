package com.baidu.navisdk.module.abtest.model;

import callbacks.AbTestCallback;

public class AbTestModelDefault extends AbTestModel {
    public AbTestModelDefault(int type, AbTestCallback callback) {
        super(type, callback);
    }
}
