/*
 * Keeps the list reference it is given, without copying it, so receivers see later changes to that
 * list; null is stored as null.
 */
package com.baidu.mapframework.common.beans;

import com.baidu.platform.comapi.map.InnerOverlay;

import java.util.List;

/**
 * Asks for the given map overlays to be hidden.
 */
public class HideOverlayEvent extends BaseEvent {

    private final List<InnerOverlay> innerOverlays;

    public HideOverlayEvent(List<InnerOverlay> innerOverlays) {
        this.innerOverlays = innerOverlays;
    }

    public List<InnerOverlay> getInnerOverlays() {
        return innerOverlays;
    }
}
