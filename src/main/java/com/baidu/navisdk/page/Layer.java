/*
 * Contract for a layer's lifecycle and event callbacks, which a LayerManager invokes. createView
 * supplies the layer's view, and onBackPressed returns whether the layer consumed the back press.
 */
package com.baidu.navisdk.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * layer 是 单页面中多个视图的逻辑层次，通过层次的囊括可以实现单页中的多页效果。
 * 它具备自己的生命周期。
 */
public interface Layer {

    void onDestroy();

    View createView(@NonNull LayoutInflater inflater, Bundle args);

    void onViewCreated(View contentView, Bundle args);

    void onEnter();

    void onForeground();

    void onBackground();

    void onExit();

    void onBackFromOtherLayer(Bundle resultData);

    void onRelaunch(Bundle args);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults);

    boolean onBackPressed();
}
