package com.baidu.navisdk.util.drawable;

public class DrawableUtil {
}
