package com.baidu.walknavi.ui.model;

public class WNavR {
}
