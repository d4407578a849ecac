/*
 * Keeps voice material settings in step with the material center. A process-wide singleton
 * registers one listener per container id with BMMaterialManager and reads each container's
 * current models right away. Both that first read and later onMaterialDataReady callbacks go
 * through applyMaterialData. It parses the models with VoiceMaterialParser and copies one parsed
 * config into a matching field of the shared VoiceSessionState. For some containers it also calls
 * the lifecycle listener given to setSdkCore. That listener is read only when a config is applied,
 * so it must be set before registerListeners if the first pass should reach it.
 */
package com.baidu.baidumaps.voice2.material;

import android.content.Context;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.util.List;

/**
 * Fourteen container ids are handled, each with its own listener field below and its own case in
 * applyMaterialData.
 */
public class VoiceMaterialCache {
    public static final String TAG = "VoiceDataCache";
    /**
     * The listener fields are created lazily in registerListeners and then kept, so a second call
     * registers the same objects again rather than new ones.
     */
    private VoicePanelListener panelListener;
    private TimeoutTtsListener timeoutTtsListener;
    private NewBubbleListener bubbleListener;
    private GuideListener guideListener;
    private SpeechCloudConfigListener speechCloudConfigListener;
    private VoiceButtonListener buttonListener;
    private VoiceAgentsListener agentsListener;
    private NewMessageListener newMessageListener;
    private BluetoothBroadcastListener bluetoothListener;
    private SearchBubbleListener searchBubbleListener;
    private SearchBubbleConfigListener searchBubbleConfigListener;
    private ProcessSwitchListener processSwitchListener;
    private InputSoftListener inputSoftListener;
    private VoiceReplyListener replyListener;
    /**
     * Receives onStop, onStart or a delayed onRelease when certain containers are applied; while
     * it is null those calls are skipped.
     */
    private com.baidu.mapframework.voice.sdk.core.VoiceLifecycleListener sdkCore;

    private Context context;

    /**
     * Returns the single instance held by SingletonHolder, which is created on the first call.
     */
    public static VoiceMaterialCache getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 注册各素材容器的监听，并apply当前数据
     */
    public void registerListeners(Context context){
        this.context = context;
        if (panelListener == null){
            panelListener = new VoicePanelListener("voice_panel");
        }
        // Registering before reading the current data means an update arriving after this point
        // still reaches the listener, while the read below covers data already present.
        BMMaterialManager.getInstance().registerDataListener(panelListener);
        List<MaterialModel> models = BMMaterialManager.getInstance().getDataByContainerId("voice_panel");
        // The initial apply runs on the caller's thread, so a config has been written for every
        // container by the time this method returns, even if no callback ever fires.
        applyMaterialData(models, "voice_panel");

        if (timeoutTtsListener == null){
            timeoutTtsListener = new TimeoutTtsListener("new_voice_timeout_tts");
        }
        BMMaterialManager.getInstance().registerDataListener(timeoutTtsListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("new_voice_timeout_tts");
        applyMaterialData(models, "new_voice_timeout_tts");

        // Applying this container calls sdkCore.onStop, so the first pass already triggers it when
        // setSdkCore ran earlier.
        if (bubbleListener == null){
            bubbleListener = new NewBubbleListener("new_voice_bubble");
        }
        BMMaterialManager.getInstance().registerDataListener(bubbleListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("new_voice_bubble");
        applyMaterialData(models, "new_voice_bubble");

        if (guideListener == null){
            guideListener = new GuideListener("new_voice_guide");
        }
        BMMaterialManager.getInstance().registerDataListener(guideListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("new_voice_guide");
        applyMaterialData(models, "new_voice_guide");

        if (speechCloudConfigListener == null){
            speechCloudConfigListener = new SpeechCloudConfigListener("speech_cloud_config");
        }
        BMMaterialManager.getInstance().registerDataListener(speechCloudConfigListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("speech_cloud_config");
        applyMaterialData(models, "speech_cloud_config");

        if (buttonListener == null){
            buttonListener = new VoiceButtonListener("voice_button");
        }
        BMMaterialManager.getInstance().registerDataListener(buttonListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_button");
        applyMaterialData(models, "voice_button");

        if (agentsListener == null){
            agentsListener = new VoiceAgentsListener("voice_agents");
        }
        BMMaterialManager.getInstance().registerDataListener(agentsListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_agents");
        applyMaterialData(models, "voice_agents");

        if (newMessageListener == null){
            newMessageListener = new NewMessageListener("voice_new_message");
        }
        BMMaterialManager.getInstance().registerDataListener(newMessageListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_new_message");
        applyMaterialData(models, "voice_new_message");

        // Applying this container may schedule a delayed onRelease on sdkCore.
        if (bluetoothListener == null){
            bluetoothListener = new BluetoothBroadcastListener("bluetooth_broadcast");
        }
        BMMaterialManager.getInstance().registerDataListener(bluetoothListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("bluetooth_broadcast");
        applyMaterialData(models, "bluetooth_broadcast");

        if (searchBubbleListener == null){
            searchBubbleListener = new SearchBubbleListener("search_voice_bubble");
        }
        BMMaterialManager.getInstance().registerDataListener(searchBubbleListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("search_voice_bubble");
        applyMaterialData(models, "search_voice_bubble");

        if (searchBubbleConfigListener == null){
            searchBubbleConfigListener = new SearchBubbleConfigListener("search_voice_bubble_config");
        }
        BMMaterialManager.getInstance().registerDataListener(searchBubbleConfigListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("search_voice_bubble_config");
        applyMaterialData(models, "search_voice_bubble_config");

        if (processSwitchListener == null){
            processSwitchListener = new ProcessSwitchListener("voice_process_switch");
        }
        BMMaterialManager.getInstance().registerDataListener(processSwitchListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_process_switch");
        applyMaterialData(models, "voice_process_switch");

        if (inputSoftListener == null){
            inputSoftListener = new InputSoftListener("voice_inputsoftlistener_switch");
        }
        BMMaterialManager.getInstance().registerDataListener(inputSoftListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_inputsoftlistener_switch");
        applyMaterialData(models, "voice_inputsoftlistener_switch");

        // Each container id passed here must match the key hard-coded in its listener's
        // onMaterialDataReady and a case in applyMaterialData; a key with no case falls to default
        // and assigns nothing.
        if (replyListener == null){
            replyListener = new VoiceReplyListener("voice_reply");
        }
        BMMaterialManager.getInstance().registerDataListener(replyListener);
        models = BMMaterialManager.getInstance().getDataByContainerId("voice_reply");
        applyMaterialData(models, "voice_reply");
    }

    /**
     * Builds a fresh VoiceMaterialParser on every call, so nothing parsed earlier carries over.
     * newKey both tells the parser which container the models belong to and picks the
     * VoiceSessionState field to overwrite. The parser is returned so callers can read its other
     * fields.
     */
    public VoiceMaterialParser applyMaterialData(List<MaterialModel> models, String newKey){
        VoiceMaterialParser parser = new VoiceMaterialParser();
        try {
            parser.loadMaterials(models, newKey);
        }catch (Exception e){};
        // A switch on a null String throws NullPointerException, so newKey must not be null.
        switch (newKey){
            case "voice_panel":
                // Each case overwrites exactly one field, replacing the previous value even when
                // the new parse produced nothing.
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().primaryResult = parser.panelConfig;
                break;
            case "new_voice_timeout_tts":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().secondaryResult = parser.timeoutTtsConfig;
                break;
            case "new_voice_bubble":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().navigationData = parser.bubbleConfig;
                // This case and speech_cloud_config both stop sdkCore after storing the new
                // config; the null check skips that call until setSdkCore has supplied a listener.
                if (sdkCore != null) sdkCore.onStop();
                break;
            case "new_voice_guide":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().tertiaryResult = parser.guideConfig;
                break;
            case "speech_cloud_config":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().callbackHandler = parser.speechCloudConfig;
                if (sdkCore != null) sdkCore.onStop();
                break;
            case "voice_button":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().mapState = parser.voiceButtonConfig;
                break;
            case "voice_agents":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().poiState = parser.agentsConfig;
                break;
            case "voice_new_message":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().busState = parser.newMessageConfig;
                break;
            case "bluetooth_broadcast":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().walkState = parser.bluetoothConfig;
                // The release is scheduled only when the parsed bluetooth config is non-null; a
                // null config is still stored but triggers nothing.
                if (com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().walkState != null){
                    // 延迟0.5s执行
                    LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(500L) {
                        @Override
                        public void run() {
                            // sdkCore is read when the task runs, not when it was scheduled, so a
                            // value set or cleared during the delay is the one used.
                            if (sdkCore != null) sdkCore.onRelease();
                        }
                    }, ScheduleConfig.forData());
                }
                break;
            case "search_voice_bubble":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().dialogState = parser.searchPoiDetailBubble;
                // Both search bubble containers call onStart after storing their config, so a
                // first pass with sdkCore already set starts it twice.
                if (sdkCore != null) sdkCore.onStart();
                break;
            case "search_voice_bubble_config":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().errorState = parser.searchBubbleConfig;
                if (sdkCore != null) sdkCore.onStart();
                break;
            case "voice_process_switch":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().cityState = parser.processSwitchConfig;
                break;
            case "voice_inputsoftlistener_switch":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().userState = parser.inputSoftListenerConfig;
                break;
            case "voice_reply":
                com.baidu.mapframework.voice.sdk.utils.VoiceSessionState.getInstance().voiceIntent = parser.voiceReplyConfig;
                break;
            // Unknown keys leave VoiceSessionState untouched, but the parser is still returned.
            default:
                break;
        }
        return parser;
    }

    /**
     * Passing null turns off the lifecycle calls; configs applied earlier are not replayed to a
     * listener set later.
     */
    public void setSdkCore(com.baidu.mapframework.voice.sdk.core.VoiceLifecycleListener sdkCore) {
        this.sdkCore = sdkCore;
    }

    /**
     * Each inner listener follows the same shape: the constructor marks it as keyed by container
     * id and stores that id, and onMaterialDataReady forwards to applyMaterialData with a
     * hard-coded key rather than this.id, so the two must be kept equal.
     */
    private class VoiceReplyListener extends MaterialDataListener {

        VoiceReplyListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_reply");
        }
    }

    /**
     * Forwards updates for the input soft listener switch, which only replaces
     * VoiceSessionState.userState.
     */
    private class InputSoftListener extends MaterialDataListener {

        InputSoftListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_inputsoftlistener_switch");
        }
    }

    /**
     * Forwards process switch updates, which only replace VoiceSessionState.cityState.
     */
    private class ProcessSwitchListener extends MaterialDataListener {

        ProcessSwitchListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_process_switch");
        }
    }

    /**
     * Forwards search bubble config updates; each one stores errorState and then calls
     * sdkCore.onStart.
     */
    private class SearchBubbleConfigListener extends MaterialDataListener {

        SearchBubbleConfigListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "search_voice_bubble_config");
        }
    }

    /**
     * Forwards search bubble updates; each one stores dialogState and then calls sdkCore.onStart.
     */
    private class SearchBubbleListener extends MaterialDataListener {

        SearchBubbleListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "search_voice_bubble");
        }
    }

    /**
     * Forwards bluetooth broadcast updates; each one stores walkState and, if that is non-null,
     * schedules onRelease.
     */
    private class BluetoothBroadcastListener extends MaterialDataListener {

        BluetoothBroadcastListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "bluetooth_broadcast");
        }
    }

    /**
     * Forwards new message updates, which only replace VoiceSessionState.busState.
     */
    private class NewMessageListener extends MaterialDataListener {

        NewMessageListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_new_message");
        }
    }

    /**
     * Forwards agents updates, which only replace VoiceSessionState.poiState.
     */
    private class VoiceAgentsListener extends MaterialDataListener {

        VoiceAgentsListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_agents");
        }
    }

    /**
     * Forwards voice button updates, which only replace VoiceSessionState.mapState.
     */
    private class VoiceButtonListener extends MaterialDataListener {

        VoiceButtonListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_button");
        }
    }

    /**
     * Forwards speech cloud config updates; each one stores callbackHandler and then calls
     * sdkCore.onStop.
     */
    private class SpeechCloudConfigListener extends MaterialDataListener {

        SpeechCloudConfigListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "speech_cloud_config");
        }
    }

    /**
     * Forwards guide updates, which only replace VoiceSessionState.tertiaryResult.
     */
    private class GuideListener extends MaterialDataListener {

        GuideListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "new_voice_guide");
        }
    }

    /**
     * Forwards new bubble updates; each one stores navigationData and then calls sdkCore.onStop.
     */
    private class NewBubbleListener extends MaterialDataListener {

        NewBubbleListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "new_voice_bubble");
        }
    }

    /**
     * Forwards timeout TTS updates, which only replace VoiceSessionState.secondaryResult.
     */
    private class TimeoutTtsListener extends MaterialDataListener {

        TimeoutTtsListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "new_voice_timeout_tts");
        }
    }

    /**
     * Forwards voice panel updates, which only replace VoiceSessionState.primaryResult.
     */
    private class VoicePanelListener extends MaterialDataListener {

        VoicePanelListener(String id){
            this.type = "container_id";
            this.id = id;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> models) {
            VoiceMaterialCache.this.applyMaterialData(models, "voice_panel");
        }
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization runs once, so concurrent first calls still see a single instance.
     */
    private static class SingletonHolder {
        private static final VoiceMaterialCache INSTANCE = new VoiceMaterialCache();
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain the cache.
     */
    private VoiceMaterialCache(){
    }
}
