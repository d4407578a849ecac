package com.baidu.navisdk.carresult.core;

public class CarResultCore {
}
