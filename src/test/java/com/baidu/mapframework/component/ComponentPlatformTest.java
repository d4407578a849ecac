/*
 * Exercises the dynamic component layer after a full app start. It covers dispatching a link
 * through the main map component, the answers for names the registry does not hold, an empty
 * package file handed to the updater being refused, the debug screen's toasts when no debug
 * package exists, and the update progress dialog. Requests are built by one helper that wraps a
 * component name, a method and a target parameter. Calls touching views or services go through
 * AppHost.onMain, while the test thread waits with PageHost.await or short sleeps for work that
 * finishes later.
 */
package com.baidu.mapframework.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.AppHost;
import com.baidu.baidumaps.debug.MapDebugActivity;
import com.baidu.baidumaps.poi.PageSteps;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.mapframework.PageHost;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.component.comcore.exception.EntityNotCreateException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComCreateStatus;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.manager.IComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.component3.manager.Component;
import com.baidu.mapframework.component3.platform.ComponentPlatform;
import com.baidu.mapframework.component3.update.ComUpdateService;
import com.baidu.mapframework.component3.update.ComUpdater;
import com.baidu.mapframework.component3.update.UpdateProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Dynamic components: the platform, its registry, requests and dispatch, update tasks and the debugger. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ComponentPlatformTest {
    /**
     * Fetched when the test instance is created, before start() runs; each test uses it only after
     * start().
     */
    private final IComponentManager components = ComponentManager.getComponentManager();

    /** The app after start: the component platform up with the main map's own entity. */
    private BaseTask start() throws Exception {
        return PageHost.start();
    }

    /**
     * Builds a request for a component and method through the default factory, with target as the
     * target parameter of fresh base params; request("rentcar", "QUERY", "status") asks rentcar's
     * QUERY method for status. Callers may add base parameters through getParams() afterwards, as
     * the dispatch test does.
     */
    private static ComRequest request(String component, String method, String target) {
        ComRequest request = new DefaultComRequestFactory().newComRequest(component, method);
        ComBaseParams params = new ComBaseParams();
        params.setTargetParameter(target);
        request.setParams(params);
        return request;
    }

    @Test
    public void mainMapDispatchOpensTheLinkedPage() throws Exception {
        BaseTask host = start();
        ComRequest request = request("map.android.baidu.mainmap", "DISPATCH", "open_api");
        // A baidumap scheme link whose page parameter names the settings page; dispatch must
        // return true and open it.
        request.getParams().putBaseParameter("url", "baidumap://map/gopage?page=settingPage");
        assertTrue(AppHost.onMain(() -> components.dispatch(request)));
        // The page opens after dispatch returns, so the test waits for the settings page to reach
        // the top of the task's page stack.
        PageHost.await(() -> host.getPageStack().peek() instanceof SettingsPage);
        assertTrue(PageSteps.top(host) instanceof SettingsPage);
    }

    @Test
    public void aComponentNotInTheTreeIsReportedUnavailable() throws Exception {
        start();
        // Both the synchronous and the async create must report NO_EXISTS for names absent from
        // the tree; the async list shows its callback ran exactly once by the time of the check.
        assertEquals(ComCreateStatus.NO_EXISTS, components.createComponentEntity("rentcar", null));
        List<ComCreateStatus> async = new ArrayList<>();
        components.createComponentEntityAsync("map.android.baidu.scenery", async::add);
        assertEquals("[NO_EXISTS]", async.toString());
        assertFalse(components.queryComponentEntity("rentcar"));
        // invoke on a component whose entity was never created must throw
        // EntityNotCreateException; reaching fail() means it did not.
        try {
            components.invoke(request("map.android.baidu.advertctrl", "INVOKE", "get"));
            fail();
        } catch (EntityNotCreateException expected) {
        }
        List<Object> answers = new ArrayList<>();
        components.request(request("rentcar", "QUERY", "status"), response -> answers.add(response));
        // The sleep and idle give any late answer time to arrive, so an empty list afterwards
        // shows a request to an unknown component gets no response at all.
        Thread.sleep(300);
        AppHost.idle();
        assertEquals(0, answers.size());
        assertEquals(null, components.getComponentVersion("rentcar"));
    }

    @Test
    public void anUnsignedComponentPackageIsNotAdded() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        // An empty file named like a component zip in the app's files directory, so the updater
        // has a real file URI to read.
        File zip = new File(app.getFilesDir(), "map.android.baidu.rentcar_1.0.0.zip");
        zip.createNewFile();
        Component rentcar = new Component("map.android.baidu.rentcar", "1.0.0", Uri.fromFile(zip));
        List<String> results = new ArrayList<>();
        AppHost.onMain(() -> {
            // addCom is expected to start ComUpdateService with an ADD_COM intent rather than
            // finish the work itself; the outcome later reaches this callback.
            ComponentPlatform.getInstance().getUpdater().addCom(rentcar, new ComUpdater.ComActionCallback() {
                public void onSuccess(Component com) {
                    results.add("added");
                }

                public void onFailure(Component com) {
                    results.add("refused");
                }
            });
            return null;
        });
        Intent add = null;
        // Drains every recorded started-service intent and keeps the last whose action ends with
        // .ADD_COM; String.valueOf turns a null action into "null" instead of throwing.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (String.valueOf(started.getAction()).endsWith(".ADD_COM")) {
                add = started;
            }
        }
        Intent addIntent = add;
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command with start id 1.
        AppHost.onMain(() -> Robolectric.buildService(ComUpdateService.class, addIntent).create().startCommand(0, 1));
        PageHost.await(() -> !results.isEmpty());
        assertEquals("[refused]", results.toString());
        // After the refusal the runtime must hold no senior entry for rentcar.
        assertEquals(null, ComponentPlatform.getInstance().getRuntime().selectSeniorCom("rentcar"));
    }

    @Test
    public void debuggerSaysWhenThereIsNoDebugPackage() throws Exception {
        start();
        PreferenceActivity debug = AppHost.onMain(() -> Robolectric.buildActivity(MapDebugActivity.class).setup().get());
        // The preference's listener is called directly rather than through a click on the list,
        // with that same preference passed in.
        AppHost.onMain(() -> debug.getPreferenceScreen().findPreference("com_debug_install").getOnPreferenceClickListener()
                .onPreferenceClick(debug.getPreferenceScreen().findPreference("com_debug_install")));
        // The toast appears after the install attempt finishes, so the test waits for any toast
        // before checking its text.
        PageHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有找到需要debug的组件zip包, 请检查应用内部存储debug目录", ShadowToast.getTextOfLatestToast());
        AppHost.onMain(() -> debug.getPreferenceScreen().findPreference("com_debug_dispatch").getOnPreferenceClickListener()
                .onPreferenceClick(debug.getPreferenceScreen().findPreference("com_debug_dispatch")));
        // Waits on the prefix, because the install step's toast stays the latest one until the
        // dispatch step posts its own.
        PageHost.await(() -> ShadowToast.getTextOfLatestToast().startsWith("当前未安装"));
        assertEquals("当前未安装debug组件，请点击“安”安装组件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateProgressDialogShowsTheMessageItIsMadeWith() throws Exception {
        BaseTask host = start();
        // createAndShow builds and shows the dialog with a title and a message; the message view
        // must carry the second text.
        UpdateProgressDialog dialog = AppHost.onMain(() -> UpdateProgressDialog.createAndShow(host, "组件更新", "正在下载"));
        assertTrue(dialog.isShowing());
        assertEquals("正在下载", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
