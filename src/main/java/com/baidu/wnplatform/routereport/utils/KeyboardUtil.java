package com.baidu.wnplatform.routereport.utils;

public class KeyboardUtil {
}
