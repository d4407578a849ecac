package com.baidu.navisdk.context.support.modelstore;

public class ModelStore {
}
