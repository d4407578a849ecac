package com.baidu.navisdk.module.ugc.interaction;

public class UgcInteractionManager {
    private static final UgcInteractionManager INSTANCE = new UgcInteractionManager();

    public static UgcInteractionManager getInstance() {
        return INSTANCE;
    }
    public interface InteractionListener {
    }
}
