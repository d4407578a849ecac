package com.baidu.navisdk.comapi.setting;

public class BNCommSettingManager {
}
