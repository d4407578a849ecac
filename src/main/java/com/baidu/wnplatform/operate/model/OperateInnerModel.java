package com.baidu.wnplatform.operate.model;

public class OperateInnerModel {
}
