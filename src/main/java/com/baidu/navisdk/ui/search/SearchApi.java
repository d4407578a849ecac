package com.baidu.navisdk.ui.search;

public interface SearchApi {
}
