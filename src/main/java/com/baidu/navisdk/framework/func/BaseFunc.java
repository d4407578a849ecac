package com.baidu.navisdk.framework.func;

public class BaseFunc {
}
