package com.baidu.navisdk.ui.widget.debug;

public class DebugHelper {
}
