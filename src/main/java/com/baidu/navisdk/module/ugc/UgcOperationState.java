package com.baidu.navisdk.module.ugc;

public class UgcOperationState {
}
