package com.baidu.navisdk.module.plate.base;

public class BasePlateBean {
}
