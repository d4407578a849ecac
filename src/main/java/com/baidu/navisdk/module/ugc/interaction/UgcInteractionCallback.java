package com.baidu.navisdk.module.ugc.interaction;

public interface UgcInteractionCallback {
}
