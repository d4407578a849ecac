package com.baidu.quareto.npc;

public class NpcTriggerFactory {
}
