package com.baidu.navisdk.ui.widget.recyclerview.core.resolver;

/**
 * 按类型取用 T 的解析器基类
 */
public class BaseResolver<T> {
}
