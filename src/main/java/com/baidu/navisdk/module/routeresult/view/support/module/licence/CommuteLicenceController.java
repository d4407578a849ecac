/*
 * Shows the commute licence page in the SUB_COMMUTE_LICENCE panel of the route result page and
 * handles its button actions. The page is created and wired to a callback on the first
 * showLicencePage call, then only toggled between shown and hidden. Back presses and a LOADING
 * state hide it, and release destroys it.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.licence;

import android.os.Bundle;

import app.layout.NavModule;
import app.layout.SubModule;
import moduleparams.ViewModuleParams;

import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.licence.CommuteGuideLicencePage;
import com.baidu.navisdk.ui.licence.LicencePageCallback;

public class CommuteLicenceController extends RouteResultModule {

    /**
     * Created lazily on first show and reused afterwards; until then it is null, which the hide,
     * showing and back checks treat as not shown.
     */
    private CommuteGuideLicencePage licencePage;

    public CommuteLicenceController(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }


    private void releasePage() {
        if (licencePage != null) {
            licencePage.onDestroy();
        }
    }

    public void hideLicencePage() {
        if (licencePage != null) {
            licencePage.setShown(false);
        }
    }

    public boolean isLicencePageShowing() {
        return licencePage != null && licencePage.isContentShown();
    }

    public void showLicencePage(int routeIndex) {
        ViewModuleParams viewModuleParams = (ViewModuleParams) getPanelData(SubModule.SUB_COMMUTE_LICENCE);
        if (viewModuleParams != null) {
            // The callback is attached only here, so it keeps the routeIndex passed to this first
            // call even when later calls pass another.
            if (licencePage == null) {
                licencePage = new CommuteGuideLicencePage(1);
                licencePage.inflateView(viewModuleParams.containerView);
                licencePage.onViewCreated();
                licencePage.setPageCallback(new LicencePageCallback() {
                    @Override
                    public Bundle handleAction(Bundle eventData, Object... args) {
                        // A null action bundle gets an error-message bundle back instead of null.
                        if (eventData == null) {
                            Bundle ret = new Bundle();
                            ret.putString("action_ret_msg", "input params is null");
                            return ret;
                        }
                        // A missing action defaults to an empty string, which falls to the default
                        // branch and does nothing.
                        String action = eventData.getString("action", "");
                        switch (action) {
                            case "back_action":
                            case "onUserGuideIgnoreFunctionBtnClick":
                                // 关闭引导
                                hideLicencePage();
                                break;
                            // Agreeing hides the page and then selects the route the page was
                            // opened for.
                            case "onUserGuideEnsureUseFunctionBtnClick_agree":
                                hideLicencePage();
                                if (view != null) {
                                    view.setSelectedRoute(routeIndex);
                                }
                                break;
                            case "onUserGuideLicenseEntranceClick":
                                // 点击用户协议
                                if (view != null) {
                                    view.setRouteSearchEnabled(true);
                                }
                                break;
                            default:
                                break;
                        }
                        return null;
                    }

                    @Override
                    public Object handleResult(Bundle data, Object... extras) {
                        return null;
                    }
                });
            }
            // Runs on every call, so later calls re-show the existing page; with no panel data
            // nothing is created or shown.
            licencePage.setShown(true);
        }

    }

    /**
     * Consumes the back press only while the page content is shown; otherwise the base module
     * decides.
     */
    @Override
    public boolean onBackPressed() {
        if (licencePage != null && licencePage.isContentShown()) {
            licencePage.setShown(false);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void release() {
        super.release();
        releasePage();
    }

    @Override
    public void onStateChanged(RoutePreferType oldState, RouteResultState newState) {
        // Only LOADING has an effect: a new route search hides the page.
        switch (newState) {
            case LOADING:
                hideLicencePage();
                break;
        }
    }

}
