package com.baidu.navisdk.module.abtest.model;

public class AbTestModelType4 {
}
