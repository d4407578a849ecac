package com.baidu.navisdk.uiframe.module;

public class UiModule<T> {
}
