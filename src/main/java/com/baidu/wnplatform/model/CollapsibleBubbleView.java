/*
 * Three public flags, all false until set, that other code reads and writes directly.
 */
package com.baidu.wnplatform.model;

/**
 * Switches of visual positioning (VPS) in walk navigation.
 */
public class CollapsibleBubbleView {
    /** VPS is running: sensor and location samples are held back from the engine. */
    public boolean enabled;
    public boolean vpsEnabled;
    public boolean indoorEnabled;
}
