/*
 * Contract for a view module of the route result page. Setup comes in three per-sub-module phases
 * (loading, normal, delay) plus initPreload. Route state arrives through the inherited listener,
 * while events and typed parameters arrive per sub-module until release.
 */
package viewmodule;

import android.content.Intent;

import app.layout.SubModule;
import app.page.contract.RouteStateListener;
import base.RouteResultData;
import moduleparams.BaseModuleParams;

/**
 * A view module of the route result page: initialised per sub-module in the loading, normal and
 * delay phases, told of page states, given events and data.
 */
public interface ViewModule extends RouteStateListener {
    void initLoading(SubModule sub);

    void initNormal(SubModule sub);

    void initDelay(SubModule sub);

    /**
     * Delivers an untyped payload to the given sub-module; the receiver decides how to cast it.
     */
    void dispatchEvent(SubModule module, Object data);

    <T extends BaseModuleParams> void putData(SubModule sub, T data);

    void initPreload();

    void release();

    /**
     * Returns a boolean answer to the back key.
     */
    boolean onBackPressed();

    RouteResultData getResultData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
