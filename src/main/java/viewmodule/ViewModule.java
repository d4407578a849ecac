package viewmodule;

import android.content.Intent;

import base.RouteResultData;

public interface ViewModule {
    void initPreload();

    void release();

    boolean onBackPressed();

    RouteResultData getResultData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
