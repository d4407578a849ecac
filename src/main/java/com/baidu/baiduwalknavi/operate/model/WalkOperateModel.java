package com.baidu.baiduwalknavi.operate.model;

public class WalkOperateModel {
}
