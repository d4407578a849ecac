package com.baidu.navisdk.ui.widget.recyclerview.ext;

public interface CardEventListener {
}
