/*
 * Guards two crash triggers behind a click sequence: four taps on generate_crash arm it, nine taps
 * on generate_crash_native follow, then seven more taps on generate_crash unlock it. Both
 * listeners share the per-instance counters and the armed flag, and an out-of-order tap resets
 * them. Once unlocked, each generate_crash tap throws a RuntimeException and each
 * generate_crash_native tap calls the native crash trigger.
 */
package com.baidu.baidumaps.debug.debuginfo;

import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mapframework.nacrashcollector.NaCrashCollector;

public class CrashDebugPreferences extends DebugPreferenceItem {

    /**
     * The three stage targets give the unlock sequence 4, 9, 7; the final check in the click
     * listener repeats these values as literals, so change both together.
     */
    private static final int STAGE_ONE_TARGET = 4;

    private static final int STAGE_TWO_TARGET = 9;

    private static final int STAGE_THREE_TARGET = 7;

    private int stageOneCount;

    private int stageTwoCount;

    private int stageThreeCount;

    private boolean armed = false;

    /**
     * Static, so once unlocked it stays unlocked for new instances in the same process, while the
     * counters and armed start fresh in each instance.
     */
    private static boolean crashUnlocked;

    public CrashDebugPreferences(@NonNull PreferenceScreen preferenceScreen) {
        super(preferenceScreen);
    }

    @Override
    public void bind() {
        preferenceScreen.findPreference("generate_crash");
        preferenceScreen.findPreference("generate_crash").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (!crashUnlocked) {
                    // Resets when generate_crash is tapped in the middle of stage two, or when
                    // stage one overshoots: the fifth tap leaves stageOneCount at 5, and the sixth
                    // tap resets it and restarts at 1. The failure toast shows only if the
                    // sequence had been armed.
                    if ((stageTwoCount > 0 && stageTwoCount < STAGE_TWO_TARGET) || stageOneCount > STAGE_ONE_TARGET) {
                        if (armed) {
                            Toast.makeText(preferenceScreen.getContext(), "施法失败", Toast.LENGTH_SHORT).show();
                        }
                        armed = false;
                        stageOneCount = stageTwoCount = stageThreeCount = 0;
                    }

                    // With stages one and two complete, taps count toward stage three; otherwise
                    // they count toward stage one.
                    if (stageOneCount == STAGE_ONE_TARGET && stageTwoCount == STAGE_TWO_TARGET) {
                        stageThreeCount += 1;
                    } else {
                        stageOneCount += 1;
                    }

                    // Arms on exactly the fourth stage-one tap; requiring stageThreeCount to be
                    // zero keeps stage-three taps from showing the start toast again.
                    if (stageOneCount == STAGE_ONE_TARGET && stageThreeCount == 0) {
                        armed = true;
                        Toast.makeText(preferenceScreen.getContext(), "开始施法", Toast.LENGTH_SHORT).show();
                    }
                }

                // Checked before the unlock below, so the tap that completes the sequence does not
                // crash; only later taps do.
                if (crashUnlocked) {
                    throw new RuntimeException("measure");
                }

                if (!crashUnlocked && armed && stageOneCount == 4 && stageTwoCount == 9 && stageThreeCount == 7) {
                    crashUnlocked = true;
                    Toast.makeText(preferenceScreen.getContext(), "\u567c\u91cc\u556a\u5566\u5600\u53ee\u54a3", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        preferenceScreen.findPreference("generate_crash_native").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (armed && !crashUnlocked) {
                    // Counts only while stage one is complete and stage two is unfinished. A tenth
                    // tap, or any tap during stage three (count 1 to 6), resets everything. Taps
                    // before arming are ignored.
                    if (stageTwoCount < STAGE_TWO_TARGET && stageOneCount == STAGE_ONE_TARGET && (stageThreeCount <= 0 || stageThreeCount >= STAGE_THREE_TARGET)) {
                        stageTwoCount += 1;
                    } else {
                        stageOneCount = stageTwoCount = stageThreeCount = 0;
                        armed = false;
                        Toast.makeText(preferenceScreen.getContext(), "ohhhhhhhhhhhh", Toast.LENGTH_SHORT).show();
                    }
                }

                if (crashUnlocked) {
                    NaCrashCollector.getInstance().nativeTriggerCrash();
                }
                return true;
            }
        });
    }
}
