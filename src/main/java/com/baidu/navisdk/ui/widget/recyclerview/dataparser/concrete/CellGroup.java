package com.baidu.navisdk.ui.widget.recyclerview.dataparser.concrete;

public class CellGroup {
}
