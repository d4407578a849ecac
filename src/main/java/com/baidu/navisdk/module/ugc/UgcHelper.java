package com.baidu.navisdk.module.ugc;

public class UgcHelper {

    public interface UgcHelperListener {
    }
}
