package com.baidu.navisdk.util.navimageloader;

public class NavImageOptions {

    public static class Builder {
    }
}
