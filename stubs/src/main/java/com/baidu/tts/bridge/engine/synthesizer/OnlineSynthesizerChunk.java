// Stand-in for the TTS SDK's streaming online engine.
package com.baidu.tts.bridge.engine.synthesizer;

public class OnlineSynthesizerChunk extends OnlineSynthesizer {
}
