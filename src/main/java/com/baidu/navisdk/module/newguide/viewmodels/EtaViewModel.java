package com.baidu.navisdk.module.newguide.viewmodels;

public class EtaViewModel {

    public static class DestEtaInfo {
    }

    public static class ViaPointEtaInfo {
    }
}
