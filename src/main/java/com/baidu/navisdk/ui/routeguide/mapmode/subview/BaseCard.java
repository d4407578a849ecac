package com.baidu.navisdk.ui.routeguide.mapmode.subview;

public class BaseCard {

    public interface StringCallback {
    }
}
