package com.baidu.navisdk.ui.routeguide.mapmode.subview;

public class BaseNotificationView {

    public interface ActionListener {
    }

    public static abstract class Callback {
    }

    public interface StateCallback {
    }
}
