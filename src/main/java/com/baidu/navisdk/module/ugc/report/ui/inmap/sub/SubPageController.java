package com.baidu.navisdk.module.ugc.report.ui.inmap.sub;

public class SubPageController {

    public interface SubPageListener {
    }
}
