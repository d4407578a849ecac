package com.baidu.navisdk.module.plate.view;

public class PlateView<T> {

    public interface PlateListener {
    }
}
