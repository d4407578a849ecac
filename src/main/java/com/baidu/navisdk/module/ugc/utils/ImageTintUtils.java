package com.baidu.navisdk.module.ugc.utils;

public class ImageTintUtils {
}
