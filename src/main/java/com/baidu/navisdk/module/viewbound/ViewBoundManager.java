package com.baidu.navisdk.module.viewbound;

public class ViewBoundManager {
}
