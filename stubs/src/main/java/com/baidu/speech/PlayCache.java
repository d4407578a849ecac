// Stand-in for the speech SDK's cache of played-back audio, read by echo cancellation.
package com.baidu.speech;

public class PlayCache {
    public static boolean isPlay = false;
    public static boolean isFirstData = true;
    /** Samples per millisecond of the cached audio. */
    public static int playCacheFrequency = 16;

    private static long sStartTime = 0;
    private static byte[] sData = new byte[0];

    /** Time in ms at which the cached playback started, 0 when nothing was played. */
    public static long getTime() {
        return sStartTime;
    }

    /** The cached 16-bit playback from time {@code from} for {@code millis} ms; shorter or empty past its end. */
    public static byte[] read(long from, int millis) {
        int bytesPerMs = playCacheFrequency * 2;
        long start = Math.max(0, (from - sStartTime) * bytesPerMs);
        int len = (int) Math.max(0, Math.min((long) millis * bytesPerMs, sData.length - start));
        byte[] out = new byte[len];
        System.arraycopy(sData, (int) Math.min(start, sData.length), out, 0, len);
        return out;
    }
}
