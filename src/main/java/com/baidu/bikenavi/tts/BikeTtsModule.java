package com.baidu.bikenavi.tts;

import com.baidu.walknavi.tts.WalkTTSPlayer;

/**
 * Voice of bike navigation; speaks like walk navigation.
 */
public class BikeTtsModule extends WalkTTSPlayer {
}
