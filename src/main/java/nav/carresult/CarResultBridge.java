/*
 * Adapts the RouteDetailView interface onto the shared CarResultController singleton, forwarding
 * each call and keeping no state of its own. Several methods map onto controller members with
 * different names. isExpanded reports the destroyed flag and expand hides the car result. isShown
 * reports whether the engine is active, isLoading the started flag, isVisible the full-screen flag
 * and isReady the resumed flag. isEmpty moves the map through applyCarMapStatus. attach must come
 * first: the controller creates its engine and UI objects in init, and until then most forwards do
 * nothing.
 */
package nav.carresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.navi.ui.RouteDetailView;

import com.baidu.navisdk.model.datastruct.RouteInfo;

public class CarResultBridge implements RouteDetailView
{
    /**
     * Hands the route to the engine as its current data, whereas updateRoute asks the engine to
     * search a route.
     */
    @Override
    public void setRoute(RouteInfo routeInfo)
    {
        CarResultController.getInstance().setCarData(routeInfo);
    }

    @Override
    public void setEnabled(boolean fullScreen)
    {
        CarResultController.getInstance().setFullScreen(fullScreen);
    }

    @Override
    public boolean isExpanded()
    {
        return CarResultController.getInstance().isDestroyed();
    }

    @Override
    public void expand()
    {
        CarResultController.getInstance().hideCarResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CarResultController.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isShown()
    {
        return CarResultController.getInstance().isRunning();
    }

    /**
     * Each call recreates the controller's engine and UI objects for this activity, replacing any
     * created earlier.
     */
    @Override
    public void attach(Activity activity)
    {
        CarResultController.getInstance().init(activity);
    }

    @Override
    public View getView()
    {
        return CarResultController.getInstance().getView();
    }

    @Override
    public boolean isLoading()
    {
        return CarResultController.getInstance().isStarted();
    }

    @Override
    public boolean isVisible()
    {
        return CarResultController.getInstance().isFullScreen();
    }

    @Override
    public void onReady()
    {

    }

    @Override
    public void setPanelListener(PanelListener panelListener)
    {
        CarResultController.getInstance().setCallback(panelListener);
    }

    @Override
    public void updateRoute(RouteInfo routeInfo)
    {
        CarResultController.getInstance().setRouteData(routeInfo);
    }

    @Override
    public boolean isSelected()
    {
        return CarResultController.getInstance().isCarResultShowing();
    }

    @Override
    public boolean onBackPressed()
    {
        return CarResultController.getInstance().onBackPressed();
    }

    @Override
    public void setTitle(String title)
    {
        CarResultController.getInstance().setTitle(title);
    }

    @Override
    public boolean isReady()
    {
        return CarResultController.getInstance().isResumed();
    }

    /**
     * Although it reads like a query, this re-centres the map camera; it returns false only when
     * the map controller has no status to change.
     */
    @Override
    public boolean isEmpty()
    {
        return CarResultController.getInstance().applyCarMapStatus();
    }

    @Override
    public void onDestroy()
    {
        CarResultController.getInstance().onDestroy();
    }

    @Override
    public void onLoadData(Bundle data)
    {
        CarResultController.getInstance().onLoadData(data);
    }

    @Override
    public void onPause()
    {
        CarResultController.getInstance().onPause();
    }

    @Override
    public void onResume()
    {
        CarResultController.getInstance().onResume();
    }

    @Override
    public void onStart()
    {
        CarResultController.getInstance().onStart();
    }

    @Override
    public void onStop()
    {
        CarResultController.getInstance().onStop();
    }
}
