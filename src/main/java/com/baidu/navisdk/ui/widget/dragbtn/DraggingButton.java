package com.baidu.navisdk.ui.widget.dragbtn;

public class DraggingButton {
}
