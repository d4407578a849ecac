package com.baidu.navisdk.ui.routeguide.control;

public class SearchPanelController {
    private static final SearchPanelController INSTANCE = new SearchPanelController();

    public static SearchPanelController getInstance() {
        return INSTANCE;
    }
}
