package com.baidu.navisdk.module.powersavemode;

public class PowerSaveModeManager {
}
