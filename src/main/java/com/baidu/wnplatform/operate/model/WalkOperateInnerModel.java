package com.baidu.wnplatform.operate.model;

public class WalkOperateInnerModel {
}
