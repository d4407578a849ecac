/*
 * BaseOverlay subclass that adds no state or behaviour of its own.
 */
package com.baidu.baidunavis.maplayer;

public class PlainOverlay extends BaseOverlay {
    public PlainOverlay() {
    }
}
