package com.baidu.navisdk.module.ugc.https;

public class UgcHttpClient {
}
