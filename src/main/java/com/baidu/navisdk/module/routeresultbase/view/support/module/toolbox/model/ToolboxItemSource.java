package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model;

public class ToolboxItemSource {
}
