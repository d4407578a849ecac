/*
 * A non-instantiable holder for the empty OnBackPressListener marker interface.
 */
package com.baidu.baidumaps.ugc.commonplace;

/**
 * 常用地址页返回时的结果回调
 */
public final class CommonAddrResult {

    private CommonAddrResult() {
    }

    public interface OnBackPressListener {
    }
}
