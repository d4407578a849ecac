package com.baidu.navisdk.network;

public class IHotSpotRequest {
}
