package com.baidu.navisdk.module.carlogo.datas;

public class CarLogoInfo {
}
