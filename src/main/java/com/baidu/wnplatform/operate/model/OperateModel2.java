package com.baidu.wnplatform.operate.model;

public class OperateModel2 {
}
