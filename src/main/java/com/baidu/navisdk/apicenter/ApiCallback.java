package com.baidu.navisdk.apicenter;

public interface ApiCallback {
}
