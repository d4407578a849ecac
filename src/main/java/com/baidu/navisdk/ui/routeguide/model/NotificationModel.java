package com.baidu.navisdk.ui.routeguide.model;

public class NotificationModel {
}
