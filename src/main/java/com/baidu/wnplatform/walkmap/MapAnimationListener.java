/*
 * Declares the single callback fired when a map view animation finishes.
 */
package com.baidu.wnplatform.walkmap;

public interface MapAnimationListener {
    public void onMapViewAnimationFinish();
}
