package com.baidu.wnplatform.util;

public class NavTextFormatter {
}
