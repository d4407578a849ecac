package com.baidu.navisdk.util.navimageloader;

public interface ImageLoader {
}
