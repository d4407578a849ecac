package com.baidu.navisdk.model;

public class NavModelManager {
}
