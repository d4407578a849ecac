/*
 * Declares a factory that creates or obtains FragmentCallbacks pages for an Activity, reports its
 * current and default page, page count, name and TruckVehicleInfo config, and accepts a scale.
 */
package app.navi.ui;

import android.app.Activity;

import app.truck.vehicle.TruckVehicleInfo;

public interface PageFactory {

    boolean isCreated();
    FragmentCallbacks getCurrentPage();
    FragmentCallbacks getDefaultPage();
    int getPageCount();
    String getName();

    TruckVehicleInfo getConfig();

    void setScale(float scale);
    FragmentCallbacks createPage(Activity activity);
    FragmentCallbacks obtainPage(Activity activity);
}
