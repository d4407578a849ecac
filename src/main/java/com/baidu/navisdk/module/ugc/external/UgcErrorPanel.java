package com.baidu.navisdk.module.ugc.external;

public class UgcErrorPanel {

    public interface ErrorPanelListener {
    }
}
