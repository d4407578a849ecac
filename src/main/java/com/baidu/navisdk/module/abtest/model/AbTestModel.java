package com.baidu.navisdk.module.abtest.model;

public class AbTestModel {
}
