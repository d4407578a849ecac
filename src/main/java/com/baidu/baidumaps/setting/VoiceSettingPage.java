/*
 * Shows voice settings with a wake-up switch and a help entry. The switch mirrors GlobalConfig's
 * wake-up flag: each toggle flips the flag, enables or stops VoiceWakeUpManager and adds one to a
 * change counter. It then redraws the checkbox from the flag through updateWakeUpState. The page
 * listens for WakeUpState events between onCreateView and onDestroyView and redraws the checkbox
 * on each one. When it is opened with "wakeup" set to "yes" while wake-up is off, it switches
 * wake-up on by itself half a second after the view is set up.
 */
package com.baidu.baidumaps.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baidu.maps.caring.R;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.BMEventBus;

public class VoiceSettingPage extends BasePage implements BMEventBus.OnEvent {

    /**
     * Inflated once and reused if the view is created again.
     */
    View rootView;
    private CheckBox wakeUpCheckBox;

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.voice_setting_layout, container, false);
        }
        // Registered on every onCreateView and removed in onDestroyView, so events arrive only
        // while the view exists.
        BMEventBus.getInstance().regist(this, Module.VOICE_MODULE, WakeUpState.class);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BMEventBus.getInstance().unregist(this);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof WakeUpState) {
            onWakeUpEvent((WakeUpState) event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "VoiceSettingPG.show");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Tapping the row and tapping the checkbox both go through toggleWakeUp.
        rootView.findViewById(R.id.voice_setting_wake_up_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleWakeUp();
            }
        });


        wakeUpCheckBox = (CheckBox) rootView.findViewById(R.id.wake_up_check_box);
        wakeUpCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfig.getInstance().isVoiceWakeUpOn();
                // The CheckBox toggles its own check state first; updateWakeUpState inside
                // toggleWakeUp then sets it from the flag again.
                toggleWakeUp();
            }
        });

        // True only here, so the "wakeup" argument acts once at view setup and not on later events
        // or toggles.
        updateWakeUpState(true);

        final Bundle bundle = new Bundle();
        rootView.findViewById(R.id.voice_setting_help_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceStatistics.logHelpClick();
                bundle.putString("voice_help_entry_src", "from_main_page");
                VoiceSdkHelper.openSkillsCenterWithFr("voiceset");
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "VoiceSettingPG.helpClick");
            }
        });
    }

    private void onWakeUpEvent(WakeUpState state) {
        if (state == null) {
            return;
        }

        // The event's content is not read; the checkbox is redrawn from GlobalConfig.
        updateWakeUpState(false);
    }

    // when opened with "wakeup" = "yes", the wake-up is switched on after a short delay
    private void updateWakeUpState(boolean ignorWakeupFrom) {
        String wakeUpFrom = "no";
        if (getArguments() != null) {
            wakeUpFrom = getArguments().getString("wakeup", "no");
        }
        // If the flag is on, the box is checked. If it is off, "wakeup" is "yes" and
        // ignorWakeupFrom is true, the switch-on task is scheduled. In any other case with the
        // flag off, the box is unchecked.
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            wakeUpCheckBox.setChecked(true);
        } else {
            if (!GlobalConfig.getInstance().isVoiceWakeUpOn() && "yes".equals(wakeUpFrom) && ignorWakeupFrom) {
                // Runs 500 ms later under SETTING_MODULE and repeats the off-to-on steps of
                // toggleWakeUp, and also records the first successful switch-on in preferences.
                LooperManager.executeTask(Module.SETTING_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        wakeUpCheckBox.setChecked(true);
                        GlobalConfig.getInstance().setVoiceWakeUpOn(true);
                        VoiceStatistics.logWakeUpSwitch("click");
                        VoiceStatistics.logWakeUpOn();
                        VoiceWakeUpManager.getInstance().setEnable(true);
                        boolean wakeUpHasOpenedBefore = Preferences.build(getContext(), "global_app")
                                .getBoolean("wakeup_on_success", false);
                        // The wakeup_on_success preference is written only the first time and
                        // stays true afterwards.
                        if (!wakeUpHasOpenedBefore) {
                            Preferences.build(getContext(), "global_app").putBoolean("wakeup_on_success", true);
                        }
                        int voiceWakeUpChange = GlobalConfig.getInstance().getVoiceWakeUpChange();
                        GlobalConfig.getInstance().setVoiceWakeUpChange(voiceWakeUpChange + 1);
                    }
                }, 500, ScheduleConfig.uiPage("voiceset"));

            } else {
                wakeUpCheckBox.setChecked(false);
            }

        }
    }

    private void toggleWakeUp() {
        // e.g. flag on: it becomes off, the off event is logged, the manager is stopped and the
        // box is unchecked; flag off: it becomes on, the manager is enabled and the box is
        // checked.
        boolean wakeUpOn = GlobalConfig.getInstance().isVoiceWakeUpOn();
        GlobalConfig.getInstance().setVoiceWakeUpOn(!wakeUpOn);
        VoiceStatistics.logWakeUpSwitch("click");
        if (!wakeUpOn) {
            VoiceStatistics.logWakeUpOn();
            VoiceWakeUpManager.getInstance().setEnable(true);
        } else {
            VoiceStatistics.logWakeUpOff();
            VoiceWakeUpManager.getInstance().stop();
        }
        updateWakeUpState(false);
        // The change counter grows by one on every toggle, in either direction.
        int voiceWakeUpChange = GlobalConfig.getInstance().getVoiceWakeUpChange();
        GlobalConfig.getInstance().setVoiceWakeUpChange(voiceWakeUpChange + 1);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "VoiceSettingPG.wakeupSettingClick");
    }


}
