package com.baidu.navisdk.framework.statemachine;

public class IState {
}
