package com.baidu.navisdk.apirequest;

public class ApiParams {
}
