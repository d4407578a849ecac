package com.baidu.navisdk.module.ugc.interaction;

public class UgcInteractionManager {
}
