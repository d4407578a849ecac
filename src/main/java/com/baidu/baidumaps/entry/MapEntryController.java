/*
 * Handles an open-API Intent and turns it into app navigation. start stores the intent and
 * registers for AppInitOkEvent. When that event arrives, the controller builds a classifier chain
 * of PrimaryClassifier then SecondaryClassifier and feeds it the intent. A redirect posts a sticky
 * ThirdEntryEvent, releases the controller, then rewrites the page history stack according to the
 * entry mode. Errors force MAP_MODE, release the controller and navigate to the main map. A static
 * reference keeps only one controller live, so constructing a new one releases the previous one.
 */
package com.baidu.baidumaps.entry;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.classify.PrimaryClassifier;
import com.baidu.baidumaps.entry.classify.SecondaryClassifier;
import com.baidu.baidumaps.entry.redirect.BaseRedirect;
import com.baidu.baidumaps.entry.redirect.LooperRedirect;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.ReorderStack;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.ThirdEntryEvent;
import com.baidu.mapframework.common.beans.map.AppInitOkEvent;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.scenefw.ScenePage;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

import chain.ClassifierChain;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MapEntryController extends BaseEntryController implements BMEventBus.OnEvent {
    public static final String TAG = MapEntryController.class.getSimpleName();
    private LocationWaitHelper locationHelper;
    private ClassifierChain<Intent> intentFlow;
    /**
     * This flag becomes true after the first redirect has been applied. Nothing in this class sets
     * it back to false.
     */
    public static boolean sLaunched = false;

    private static MapEntryController sInstance = null;
    private Intent pendingIntent;

    public MapEntryController(Activity activity) {
        super(activity);
        // The old instance's release sets sInstance to null before this assignment replaces it.
        if (sInstance != null) {
            sInstance.release();
        }
        sInstance = this;
    }

    private void applyLaunchMode(BaseRedirect mRedirect) {
        // A null mode defaults to MAP_MODE. This runs after release, which leaves mode untouched.
        if (mode == null) {
            mode = EntryConstants.EntryMode.MAP_MODE;
        }
        switch (mode){
            case MAP_MODE:
                HistoryRecord mapHistoryRecord = new HistoryRecord(MapsActivity.class.getName(), MainMapPage.class.getName());
                mapHistoryRecord.taskSignature = HistoryRecord.genSignature(activity);
                // When a scene page is on top and the redirect is a LooperRedirect, scene pages
                // are kept and the main map is inserted beneath them. Otherwise the main map
                // becomes the only root.
                if(mRedirect instanceof LooperRedirect && hasScenePageOnTop()) {
                    pushRootRecord(mapHistoryRecord);
                } else {
                    TaskManagerFactory.getTaskManager().resetRootRecord(mapHistoryRecord);
                }
                break;
            case CLEAN_MODE:
            case BAIDU_MODE:
                // The same scene-page check applies here, but with no new root, so only scene
                // pages survive or the stack is emptied.
                if (mRedirect instanceof LooperRedirect && hasScenePageOnTop()) {
                    clearNonScenePages();
                } else {
                    TaskManagerFactory.getTaskManager().clear();
                }
                break;
            case NORMAL_MAP_MODE:
                // The main map root is added only when history is empty. An existing stack is left
                // unchanged.
                if (TaskManagerFactory.getTaskManager().getHistoryRecords().size() == 0) {
                    HistoryRecord recordIf = new HistoryRecord(MapsActivity.class.getName(),
                            MainMapPage.class.getName());
                    recordIf.taskSignature = HistoryRecord.genSignature(activity);
                    TaskManagerFactory.getTaskManager().resetRootRecord(recordIf);
                }
                break;
        }

    }

    /**
     * 已注册异步模块准备就绪，开始跳转
     */
    private void onEventMainThread(AppInitOkEvent event) {
        // Unregistering first means a repeated event does not classify the same intent twice.
        BMEventBus.getInstance().unregist(this);
        try {
            initSearch();
            boolean enqueued = intentFlow.classify(pendingIntent);
            // If no classifier accepts the intent, onError("") runs. It shows no toast, but it
            // still releases the controller and returns to the map.
            if(!enqueued) {
                onError("");
            }
        } catch (Exception e) {
            onError("");
        }
    }

    private static boolean hasScenePageOnTop() {
        ReorderStack<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (records != null && records.size() > 0) {
            HistoryRecord lastActivatedRecord = records.lastElement();
            // The last element of the history is treated as the top page.
            return TextUtils.equals(lastActivatedRecord.pageName, ScenePage.class.getName());
        } else {
            return false;
        }
    }

    /**
     * Non-scene pages are removed first, and then the record is inserted at index 0 so it sits
     * under the remaining scene pages.
     */
    private static void pushRootRecord(HistoryRecord historyRecord) {
        clearNonScenePages();
        TaskManagerFactory.getTaskManager().getHistoryRecords().insertElementAt(historyRecord, 0);
    }

    /**
     * This does the same as the MAP_MODE branch without the LooperRedirect check. It signs the
     * record with the application context because no controller instance is needed.
     */
    public static void enterMapMode() {
        HistoryRecord hr = new HistoryRecord(MapsActivity.class.getName(), MainMapPage.class.getName());
        hr.taskSignature = HistoryRecord.genSignature(AppContextProvider.c());
        if(hasScenePageOnTop()) {
            MapEntryController.pushRootRecord(hr);
        } else {
            TaskManagerFactory.getTaskManager().resetRootRecord(hr);
        }
    }

    private static void clearNonScenePages() {
        ReorderStack<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        List<HistoryRecord> copy = new ArrayList<>();
        // Removal iterates over a copy so the history stack is not changed while it is being
        // walked.
        copy.addAll(records);
        for (HistoryRecord r : copy) {
            if (!TextUtils.equals(r.pageName, ScenePage.class.getName())) {
                TaskManagerFactory.getTaskManager().removeStackRecord(r);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        intentFlow = null;
        if (locationHelper != null) {
            locationHelper.unregisterAll();
            locationHelper = null;
        }
        // Also drops the greenrobot and BMEventBus registrations, so a released controller
        // no longer receives AppInitOkEvent.
        EventBus.getDefault().unregister(this);
        BMEventBus.getInstance().unregist(this);
        // After this, the next constructed controller has no old instance to release.
        sInstance = null;
    }

    @Override
    public void setRedirect(BaseRedirect mRedirect) {
        super.setRedirect(mRedirect);

        // Release and applyLaunchMode come after the event is posted. The history stack is
        // rewritten only once the controller has stopped listening and searching.
        BMEventBus.getInstance().postSticky(new ThirdEntryEvent());

        release();

        applyLaunchMode(mRedirect);
        sLaunched = true;
    }

    @Override
    public void initSearch() {
        SearchResolver.getInstance().regSearchModel(this);
        pendingCallbacks = new ConcurrentLinkedQueue<>();
        dialogs = new LinkedList<>();
        intentFlow = new ClassifierChain<>();
        intentFlow.addClassifier(new PrimaryClassifier(this));
        intentFlow.addClassifier(new SecondaryClassifier(this));
    }


    public LocationWaitHelper getLocationHelper() {
        if (locationHelper == null) {
            locationHelper = new LocationWaitHelper();
        }
        return locationHelper;
    }

    @Override
    public void onError(String errMsg) {
        super.onError(errMsg);
        // MAP_MODE is requested before release and navigation. An earlier BAIDU_MODE still wins,
        // because setMode ignores the change.
        setMode(EntryConstants.EntryMode.MAP_MODE);
        release();
        navigateToMap();
    }



    @Override
    public void onEvent(Object event) {
        if (event instanceof AppInitOkEvent) {
            onEventMainThread((AppInitOkEvent) event);
        }
    }

    public void reportError() {
        // Passing null makes the base onError show the default hint toast.
        onError(null);
    }

    public void start(Intent openapiIntent) {
        // A null intent is reported at once. It never waits for AppInitOkEvent.
        if (openapiIntent == null) {
            reportError();
            return;
        }
        this.pendingIntent = openapiIntent;
        BMEventBus.getInstance().registSticky(this, Module.ENTRY_CONTROLLER_MODULE, AppInitOkEvent.class);
    }

    /**
     * This clears the flag that release sets, so isDestroyed returns false again.
     */
    public void resetDestroyed(){
        destroyed = false;
    }

}
