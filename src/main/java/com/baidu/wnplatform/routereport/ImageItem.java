package com.baidu.wnplatform.routereport;

public class ImageItem {
}
