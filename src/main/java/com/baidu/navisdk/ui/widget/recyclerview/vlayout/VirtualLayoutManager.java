package com.baidu.navisdk.ui.widget.recyclerview.vlayout;

public class VirtualLayoutManager {
}
