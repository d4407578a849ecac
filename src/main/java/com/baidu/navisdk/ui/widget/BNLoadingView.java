/*
 * Shows one of three states over the map: a loading panel, an error panel, or nothing. Each
 * constructor inflates bnav_rg_loadingview into this view and looks up the loading layout, the
 * error layout and the BNResultErrorView inside it. setLoadStatus then switches this container and
 * both panels together and turns click interception on the loading panel on or off.
 * setErrorMessage and setErrorRepeatBtnListener pass text, hint visibility and the retry listener
 * down to the error view, and do nothing if that view was not found.
 */
package com.baidu.navisdk.ui.widget;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName BNLoadingView
 * @Description 加载中View的总container
 */
public class BNLoadingView extends RelativeLayout {

    private RelativeLayout loadingLayout = null;
    private RelativeLayout errorLayout = null;
    private BNResultErrorView errorView = null;

    /**
     * Status codes accepted by setLoadStatus; any other value leaves every view unchanged.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_HIDDEN = 2;
    public static final int STATUS_ERROR = 3;
    /**
     * Source-retained IntDef, so lint flags plain ints passed where a LoadStatus is expected.
     */
    @IntDef({STATUS_LOADING, STATUS_HIDDEN, STATUS_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatus {}

    public BNLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public BNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BNLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this container,
     * which lets findViewById below find them; a missing id leaves the field null, which every
     * later method checks.
     */
    private void initView (Context context) {
        LayoutInflater.from(context).inflate(R.layout.bnav_rg_loadingview, this, true);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        errorView = (BNResultErrorView) findViewById(R.id.BNResultErrorView);
    }

    /**
     * Passing false installs an empty listener, which marks the loading panel clickable so it
     * consumes taps instead of letting them reach the map below; passing true clears that listener
     * again.
     */
    private void setMapClickable (boolean clickable) {
        if (loadingLayout != null) {
            if (!clickable) {
                // 拦截点击，避免点击穿透到下层地图
                loadingLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                loadingLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * 设置加载状态
     ***/
    public void setLoadStatus(@LoadStatus int status) {
        // Loading: show the container and the loading panel, hide the error panel, and block taps
        // to what lies beneath.
        if (status == STATUS_LOADING) {
            setVisibility(View.VISIBLE);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            setMapClickable(false);
        } else if (status == STATUS_ERROR) {
            // Error: swap the panels and clear the empty listener that was set for loading.
            setVisibility(View.VISIBLE);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            setMapClickable(true);
        } else if (status == STATUS_HIDDEN) {
            // Hidden: the container and both panels go GONE, so a later LOADING or ERROR starts
            // from a known state.
            setVisibility(View.GONE);
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            setMapClickable(true);
        }
    }

    /**
     * A null or empty message is passed to the error view as is; hasHint then shows or hides its
     * hint background.
     */
    public void setErrorMessage (String message, boolean hasHint) {
        if (errorView != null) {
            if (TextUtils.isEmpty(message)) {
                errorView.setText(message);
            } else {
                errorView.setText(message);
            }

            if (hasHint) {
                errorView.showHint();
            } else {
                errorView.hideHint();
            }
        }
    }

    /**
     * Forwarded to the retry button inside the error view.
     */
    public void setErrorRepeatBtnListener (OnClickListener listener) {
        if (errorView != null) {
            errorView.setRepeatButtonListener(listener);
        }
    }
}
