package com.baidu.quareto.npc;

public class BaseNpcOperateModel {
}
