package com.baidu.navisdk.util.navimageloader;

public class ImageLoadOptions {

    public static class Builder {
    }
}
