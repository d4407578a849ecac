package com.baidu.navisdk.module.plate.controller;

public class TruckAxleSettingController {
}
