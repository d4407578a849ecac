/*
 * Links the bottom detail panel to the map layout above it. bindMapLayout registers a full-map
 * listener that slides the panel out or in, and attaches the marker click listener. On a fresh
 * entry it also sets the map's bottom margin to the panel height after the first layout. During
 * each 150 ms slide, the map layout's bottom margin follows the panel's visible height, so the map
 * grows as the panel leaves and shrinks as it returns. onDestroyView removes the click listener.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.baidumaps.poi.detail.PoiDetailMarkerLayer;
import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.mapframework.common.mapview.action.ShowMapAction;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiDetailPanelPresenter extends MvvmPresenter<PoiDetailViewModel> {
    private PoiDetailMarkerLayer mapListener = new PoiDetailMarkerLayer();

    private void animateHide(View panelView) {
        final int totalHeight = panelView.getHeight();
        // Translation goes from 0 to the full height, which moves the panel down off the bottom.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(panelView, "translationY", 0, totalHeight);

        objectAnimator.setDuration(150);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float translationY = (float) valueAnimator.getAnimatedValue();
                // Margin equals the visible panel height, the total minus the translation. For
                // example, a 600 px panel at translation 200 leaves a 400 px margin, which reaches
                // 0 at the end.
                component.panelPresenter.setBottomMargin(totalHeight - (int) translationY);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
    }

    private void animateShow(View panelView) {
        final int totalHeight = panelView.getHeight();
        // The reverse slide: translation goes from the height to 0, so the margin grows back to
        // the full panel height.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(panelView, "translationY", totalHeight, 0);

        objectAnimator.setDuration(150);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float translationY = (float) valueAnimator.getAnimatedValue();
                component.panelPresenter.setBottomMargin(totalHeight - (int) translationY);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
    }

    private void setBottomMargin(int bottomMargin) {
        // The map layout's params must be MarginLayoutParams or the cast throws
        // ClassCastException. They are set again so the new margin takes effect.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) component.binding
                .poiDetailMaplayout.getLayoutParams();

        lp.bottomMargin = bottomMargin;
        component.binding.poiDetailMaplayout.setLayoutParams(lp);
    }

    public void bindMapLayout() {
        component.binding.poiDetailMaplayout.setShowFullMapListener(new ShowMapAction.ShowFullMapListener() {
            @Override
            public void showMapAction(boolean full) {
                if (full) {
                    animateHide(component.binding.poiDetailPanel);
                } else {
                    animateShow(component.binding.poiDetailPanel);
                }
            }
        });

        component.binding.poiDetailMaplayout.setMapViewListener(mapListener);
        component.binding.poiDetailMaplayout.setPageTag("PoiDMPG");

        if(!component.page.isNavigateBack()) {
            addLayoutListener();
        }
    }

    @Override
    public void onDestroyView() {
        component.binding.poiDetailMaplayout.removeMapViewListener(mapListener);
    }

    public void addLayoutListener() {
        // The panel's height is zero until it has been laid out, so the margin is taken in the
        // first global layout callback.
        component.binding.poiDetailPanel.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the margin is set once and later layouts do not
                // reset it while a slide is running.
                component.binding.poiDetailPanel.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                setBottomMargin(component.binding.poiDetailPanel.getHeight());
            }
        });
    }
}
