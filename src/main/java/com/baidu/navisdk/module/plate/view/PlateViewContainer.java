package com.baidu.navisdk.module.plate.view;

public class PlateViewContainer<T> {

    public interface PlateViewListener {
    }
}
