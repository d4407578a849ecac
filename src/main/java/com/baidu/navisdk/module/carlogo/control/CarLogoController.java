package com.baidu.navisdk.module.carlogo.control;

public class CarLogoController {
}
