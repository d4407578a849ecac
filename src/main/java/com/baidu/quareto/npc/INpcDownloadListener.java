package com.baidu.quareto.npc;

public interface INpcDownloadListener {
}
