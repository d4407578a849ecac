package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview;

public class RichTextFormatter {
}
