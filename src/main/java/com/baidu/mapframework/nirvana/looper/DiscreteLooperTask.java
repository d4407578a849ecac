/*
 * Adds a growing text label to a LooperTask. toString returns the label, and falls back to
 * LooperTask's name or default form while the label is empty.
 */
package com.baidu.mapframework.nirvana.looper;

/**
 * A main-thread task run as one message of its own; its description names it in logs.
 */
public abstract class DiscreteLooperTask extends LooperTask {
    private final StringBuilder description = new StringBuilder();

    /**
     * Appends and never replaces: "a" followed by "b" gives "ab".
     */
    public void appendDescription(String text) {
        description.append(text);
    }

    @Override
    public String toString() {
        return description.length() > 0 ? description.toString() : super.toString();
    }
}
