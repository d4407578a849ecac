package com.baidu.navisdk.asr;

public class AsrRequest {

    public static class AsrRequestBuilder {
    }

    public static class Builder {
    }
}
