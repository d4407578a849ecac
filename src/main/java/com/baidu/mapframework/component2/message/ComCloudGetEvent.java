package com.baidu.mapframework.component2.message;

/**
 * 组件云控内容已更新（粘性事件）
 */
public class ComCloudGetEvent {
}
