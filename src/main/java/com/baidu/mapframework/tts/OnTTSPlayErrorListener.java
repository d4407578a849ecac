/*
 * Declares no methods; it is the type that ITTSPlayer.setOnTTSPlayErrorListener takes.
 */
package com.baidu.mapframework.tts;

public interface OnTTSPlayErrorListener {
}
