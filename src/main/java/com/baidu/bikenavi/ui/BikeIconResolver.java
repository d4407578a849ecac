package com.baidu.bikenavi.ui;

public class BikeIconResolver {
}
