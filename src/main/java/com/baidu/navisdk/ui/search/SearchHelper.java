package com.baidu.navisdk.ui.search;

public class SearchHelper {
}
