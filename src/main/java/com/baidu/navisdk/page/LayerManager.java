/*
 * Contract for the object that keeps a page's layers: it opens layer classes, exposes the top
 * layer, handles back and result navigation, and forwards lifecycle events.
 */
package com.baidu.navisdk.page;

import android.app.Activity;
import android.os.Bundle;

public interface LayerManager {

    void onBackFromOtherPage(Bundle resultData);

    Activity getActivity();

    boolean handleBackPressed();

    void onDestroyView();

    void destroy();

    void jumpPage(Class<?> layerClz);

    void jumpPageWithArgs(Class<?> layerClz, Bundle args);

    Layer getTopLayer();

    boolean goBack(Bundle resultData);

    void pause();

    void resume();


}
