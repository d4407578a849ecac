package com.baidu.navisdk.ui.routeguide.control;

public class RGCardLayoutController {
    private static final RGCardLayoutController INSTANCE = new RGCardLayoutController();

    public static RGCardLayoutController getInstance() {
        return INSTANCE;
    }
}
