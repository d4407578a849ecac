/*
 * Day weather card with a task panel layered on top of it. The parent constructor inflates and
 * binds the day layout, then initTaskView inflates the task layout into the same FrameLayout,
 * starts the loading animation and wires two buttons. Both buttons close the new-task view through
 * VoiceUIController and clear the voice-search new-task flag in GlobalConfig. The new-task button
 * then also opens the skills center with the tag "voicepanel".
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceContentAnimView;

import voice.model.VoiceViewContext;

public class VoiceTaskCardView extends VoiceDayCardViewNew {

    private View taskRootView;

    /**
     * The same object handed to the parent; the context-only constructor leaves it null.
     */
    private VoiceViewContext taskData;

    private TextView quitButton,newTaskButton;

    private FrameLayout buttonContainer;

    private VoiceContentAnimView animView;

    public VoiceTaskCardView(Context context) {
        super(context);
        taskData = taskData;
        initTaskView(context);
    }

    public VoiceTaskCardView(Context context, VoiceViewContext data) {
        // The parent constructor inflates and binds the day layout first; initTaskView then adds the
        // task layout over it.
        super(context,data);
        this.taskData = data;
        initTaskView(context);
    }

    public void initTaskView(Context context) {
        // Inflating into this after the parent's layout adds the task views as later children,
        // which a FrameLayout draws above the day content.
        taskRootView = LayoutInflater.from(context).inflate(R.layout.map_voice_task_weather_view,this);
        animView =  (VoiceContentAnimView) taskRootView.findViewById(R.id.anim_view);
        // The loading animation starts as soon as the card is built.
        animView.startLoading();
        buttonContainer = (FrameLayout) taskRootView.findViewById(R.id.task_container);
        quitButton = (TextView) taskRootView.findViewById(R.id.quit_button);
        newTaskButton = (TextView) taskRootView.findViewById(R.id.new_task_button);
        quitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceUIController.getInstance().quitNewTaskView();
                GlobalConfig.getInstance().setVoiceSearchNewTask(false);
            }
        });
        newTaskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceUIController.getInstance().quitNewTaskView();
                GlobalConfig.getInstance().setVoiceSearchNewTask(false);
                VoiceSdkHelper.openSkillsCenterWithFr("voicepanel");
            }
        });
    }
}
