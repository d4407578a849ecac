/*
 * Checks work the app begins on its own after launch. Each test starts the app through PageHost
 * and then looks for the effect in files, shared preferences, registered receivers or started
 * activities. The crash test plants a tombstone and runs the stable service by hand from the
 * intent it queued. Risk control and Bluetooth are observed by waiting on stored preferences and
 * on the receiver list. The video tests go through VideoActivityLauncher and build the recorded
 * intents into the recorder and player activities.
 */
package com.baidu.mapframework.stable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidunavis.control.VideoActivityLauncher;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.common.bluetooth.BluetoothReceiver;
import com.baidu.mapframework.common.video.BMLRRecordVideoActivity;
import com.baidu.mapframework.common.video.BMLRVideoPlayActivity;
import com.baidu.mapframework.stable.service.MapStableService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Background work started with the app: crash collection, risk control, Bluetooth, and the video screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BackgroundServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNativeCrashTombstoneIsTakenInByTheStableService() throws Exception {
        PageHost.start();
        // where xCrash, set up at start, writes what a native crash leaves
        File tombstones = new File(app.getFilesDir(), "tombstones");
        tombstones.mkdirs();
        // The name carries the app's package between $ signs, and the dump name filtered below
        // must carry the same package.
        File crash = new File(tombstones, "tombstone_1$com.baidu.maps.caring$.native.xcrash");
        Files.write(crash.toPath(), "pid: 1, tid: 1, name: main\n".getBytes());

        MapStableService.startCrashService(app);
        // the services the app starts meanwhile (location, RTK) come before it
        Intent started = shadowOf(app).getNextStartedService();
        // The loop skips queued intents until one names MapStableService; if none does, started
        // ends as null.
        while (started != null && !MapStableService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Intent start = started;
        assertEquals(MapStableService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built from that intent and
        // its command is run by hand.
        AppHost.onMain(() -> Robolectric.buildService(MapStableService.class, start).create().startCommand(0, 1));
        // The service removes the tombstone once it has taken it in, so the file's disappearance
        // is the signal to stop waiting.
        PageHost.await(() -> !crash.exists());
        assertFalse(crash.exists());
        File dumps = new File(app.getCacheDir(), "dump");
        String[] taken = dumps.list((dir, name) -> name.contains("_otherprocess_com.baidu.maps.caring_"));
        // one dump, which the service goes on to zip and log beside it (a.dmp, a.dmp.zip, a.log)
        assertEquals(1, java.util.Arrays.stream(taken).map(name -> name.replaceAll("\\.(dmp|dmp\\.zip|log)$", "")).distinct().count());
    }

    @Test
    public void riskControlReportsAtStartAndRecordsTheFailedAttempt() throws Exception {
        PageHost.start();
        // the report server is not here: the attempt is stored as failed, the device hashes are kept
        PageHost.await(() -> app.getSharedPreferences("fffppcfg", 0).contains("g_l_p_tar_frd"));
        // The stored entry must end in #0. Only that suffix is checked, not the rest of the value.
        assertTrue(app.getSharedPreferences("fffppcfg", 0).getString("g_l_p_tar_frd", "").endsWith("#0"));
        // Only the length of the kept hash is checked, 32 characters, never its content.
        assertEquals(32, app.getSharedPreferences("fffppcfg", 0).getString("g_bu_m", "").length());
    }

    @Test
    public void bluetoothConnectionIsFollowed() throws Exception {
        PageHost.start();
        // Registration happens during the app's start and may come after PageHost.start returns,
        // so the test waits until a BluetoothReceiver is among the application's receivers.
        PageHost.await(() -> {
            for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
                if (receiver.broadcastReceiver instanceof BluetoothReceiver) {
                    return true;
                }
            }
            return false;
        });
        AppHost.onMain(() -> {
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
            return null;
        });
        // connected is a static field read straight after the broadcast, so the receiver must have
        // handled it within the onMain call.
        assertTrue(BluetoothReceiver.connected);
        AppHost.onMain(() -> {
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED));
            return null;
        });
        assertFalse(BluetoothReceiver.connected);
    }

    @Test
    public void videoIsRecordedAndPlayedInTheirScreens() throws Exception {
        BaseTask host = PageHost.start();
        Bundle record = new Bundle();
        // The request code travels in the bundle handed to the launcher.
        record.putInt("requestCode", 5);
        // The launcher must report true. The intent it started is then taken from the host's
        // for-result record rather than the plain started list.
        assertTrue(AppHost.onMain(() -> VideoActivityLauncher.recordVideoForResult(host, record)));
        Intent toRecorder = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity recorder = AppHost.onMain(() -> Robolectric.buildActivity(BMLRRecordVideoActivity.class, toRecorder).setup().get());
        // The mic close layout is the recorder's cancel control: the activity must finish with
        // STATUS_CANCEL as its result code.
        AppHost.onMain(() -> recorder.findViewById(R.id.id_mic_close_layout).performClick());
        assertTrue(recorder.isFinishing());
        assertEquals(BMLRRecordVideoActivity.STATUS_CANCEL, shadowOf(recorder).getResultCode());

        Bundle play = new Bundle();
        play.putInt("requestCode", 6);
        // The path names a file that is never created, so the player cannot play it and must show
        // its error toast.
        play.putString("path", new File(app.getCacheDir(), "missing.mp4").getPath());
        assertTrue(AppHost.onMain(() -> VideoActivityLauncher.playVideoForResult(host, play)));
        Intent toPlayer = shadowOf(host).getNextStartedActivityForResult().intent;
        AppHost.onMain(() -> Robolectric.buildActivity(BMLRVideoPlayActivity.class, toPlayer).setup().get());
        // The toast is read with no wait, so the error must appear during the player's setup.
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRecorderKeepsTheMusicVolume() throws Exception {
        BaseTask host = PageHost.start();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The music volume is set to 7 before the recorder opens, so a change made on entering or
        // leaving shows as a different value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Bundle record = new Bundle();
        record.putInt("requestCode", 5);
        assertTrue(AppHost.onMain(() -> VideoActivityLauncher.recordVideoForResult(host, record)));
        Intent toRecorder = shadowOf(host).getNextStartedActivityForResult().intent;
        // setup().pause() drives the recorder through onPause, the point at which leaving the
        // screen must leave the music volume as it was.
        AppHost.onMain(() -> Robolectric.buildActivity(BMLRRecordVideoActivity.class, toRecorder).setup().pause().get());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
