package com.baidu.quareto.npc;

public class BaseArPopWinModel {
}
