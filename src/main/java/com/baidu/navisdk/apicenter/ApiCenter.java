package com.baidu.navisdk.apicenter;

public class ApiCenter {
}
