package com.baidu.nplatform.comapi.map;

public class FullViewEvent {
}
