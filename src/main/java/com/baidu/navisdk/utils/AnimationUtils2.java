package com.baidu.navisdk.utils;

public class AnimationUtils2 {
}
