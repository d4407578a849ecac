/*
 * Dumps the device log to a file by running logcat -f and stopping it after at most 3 seconds. It
 * uses a timed waitFor on API 26 and above, and a latch-based wait below that. Every failure is
 * swallowed, so callers get no signal.
 */
package com.baidu.mapframework.nacrashcollector;

import android.os.Build;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LogcatProcessor {

    // API 26 以下没有带超时的 waitFor，用线程等待进程结束，最多等待3秒
    private static void runLogcatLegacy(String path) throws Exception {
        // exec splits the command on whitespace, so path must contain no spaces.
        final Process process = Runtime.getRuntime().exec("logcat -f " + path);
        final CountDownLatch latch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    process.waitFor();
                    latch.countDown();
                } catch (Exception e) {
                }
            }
        }).start();
        latch.await(3000L, TimeUnit.MILLISECONDS);
        // Destroy runs whether or not the latch fired, which also lets the waiting thread's
        // waitFor return.
        process.destroy();
    }

    public static void saveLogcatToFile(String path) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                Process process = Runtime.getRuntime().exec("logcat -f " + path);
                if (!process.waitFor(3000L, TimeUnit.MILLISECONDS)) {
                    process.destroyForcibly();
                }
            } else {
                runLogcatLegacy(path);
            }
        } catch (Throwable e) {
        }
    }
}
