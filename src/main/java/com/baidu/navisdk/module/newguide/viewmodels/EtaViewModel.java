package com.baidu.navisdk.module.newguide.viewmodels;

public class EtaViewModel {
}
