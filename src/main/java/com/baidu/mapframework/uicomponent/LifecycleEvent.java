/*
 * Eight steps in fragment order, with the view steps nested inside create and destroy.
 */
package com.baidu.mapframework.uicomponent;

/**
 * Lifecycle steps a page or scene passes on to its UI components.
 */
public enum LifecycleEvent {
    ON_CREATE, ON_CREATE_VIEW, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY_VIEW, ON_DESTROY
}
