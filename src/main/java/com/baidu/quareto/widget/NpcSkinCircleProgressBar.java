package com.baidu.quareto.widget;

public class NpcSkinCircleProgressBar {
}
