/*
 * Base class for controllers that handle an external entry request by running a search and routing
 * its result. initSearch registers the controller with SearchResolver as an observer, shows a
 * cancellable progress dialog and creates the parser queue and dialog list. When the search
 * finishes, update either reports the error or passes the result code to every queued BaseParser.
 * release undoes all of this and sets the destroyed flag. initSearch must run before
 * registerParser, or parsers are silently dropped. Cancelling the progress dialog releases the
 * controller and returns to the main map.
 */
package com.baidu.baidumaps.entry;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.R;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.parse.BaseParser;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.redirect.BaseRedirect;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;

import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseEntryController implements OpenApiHost, Observer {
    protected Activity activity;
    /**
     * Parsers waiting for the search result. This is null before initSearch and again after
     * release.
     */
    protected ConcurrentLinkedQueue<BaseParser> pendingCallbacks;
    protected EntryConstants.EntryMode mode;
    protected boolean destroyed = false;

    protected LinkedList<Dialog> dialogs;
    private int state;

    public BaseEntryController(Activity activity) {
        this.activity = activity;
    }

    public void initSearch() {
        SearchResolver.getInstance().regSearchModel(this);
        showSearchProgress();
        pendingCallbacks = new ConcurrentLinkedQueue<>();
        dialogs = new LinkedList<>();
    }

    /**
     * finish runs first so SearchResolver stops calling update before the queue and dialogs are
     * torn down.
     */
    protected void release() {
        finish();

        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
            pendingCallbacks = null;
        }

        if (dialogs != null && dialogs.size() > 0) {
            for (Dialog d: dialogs) {
                if (d != null && d.isShowing()) {
                    // Exceptions from cancel are swallowed so that the remaining dialogs still get
                    // cancelled.
                    try {
                        d.cancel();
                    } catch (Exception ex){}
                }
            }
            dialogs.clear();
            dialogs = null;
        }
        dismissProgress();
        destroyed = true;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setMode(EntryConstants.EntryMode mode) {
        // Once BAIDU_MODE is set it sticks. For example, after BAIDU_MODE a later
        // setMode(MAP_MODE) is ignored; only another BAIDU_MODE passes.
        if (this.mode == EntryConstants.EntryMode.BAIDU_MODE && mode != EntryConstants.EntryMode.BAIDU_MODE) {
            return;
        }
        this.mode = mode;
    }

    @Override
    public void showDialog(Dialog dialog) {
        // The list is created lazily, so a dialog shown after release is still tracked and
        // cancelled by a later release.
        if (dialogs == null) {
            dialogs = new LinkedList<>();
        }
        dialogs.add(dialog);
        dialog.show();
    }

    @Override
    public void finish() {
        SearchResolver.getInstance().unRegSearchModel(this);
    }

    @Override
    public void setRedirect(BaseRedirect mRedirect) {
        MProgressDialog.dismiss();
    }

    @Override
    public void registerParser(BaseParser parser) {
        // A null parser is ignored, and so is any parser registered before initSearch or after
        // release.
        if (parser == null || pendingCallbacks == null) {
            return;
        }
        pendingCallbacks.add(parser);
    }

    @Override
    public EntryConstants.EntryMode getMode() {
        return mode;
    }

    protected void navigateToMap() {
        // The stack is reset to its root record before navigating, so the main map page ends up at
        // the base rather than on top of the entry pages.
        TaskManagerFactory.getTaskManager().resetToRootRecord();
        TaskManagerFactory.getTaskManager().navigateTo(activity, MainMapPage.class.getName());
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    protected void dismissProgress() {
        MProgressDialog.dismiss();
    }

    public void setState(int state) {
        this.state = state;
    }

    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        private boolean cancelled = false;

        @Override
        public void onCancel(DialogInterface dialog) {
            // When the user cancels the search, the progress dialog is closed, the controller is
            // released and the app falls back to the main map.
            cancelled = true;
            dismissProgress();
            release();
            navigateToMap();
        }
    };

    protected void showSearchProgress() {
        // Any earlier progress dialog is dismissed first so only one is shown. Nothing is shown
        // while the activity is finishing, and failures to show are ignored.
        MProgressDialog.dismiss();
        if (activity != null && !activity.isFinishing()) {
            try {
                MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager()
                                .getContainerActivity(), null, "正在检索",
                        cancelListener);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onError(String errMsg) {
        // A null message shows the default hint string, and an empty message shows no toast at
        // all. Subclasses still run their release logic in both cases.
        if (errMsg == null) {
            MToast.show(AppContextProvider.c(), R.string.tab_dest_hint);
        } else if (!errMsg.equals("")){
            MToast.show(AppContextProvider.c(), errMsg);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // A null or non-integer payload throws here, and so does a null queue after release.
            // The catch turns both into onError("").
            int searchResult = (int) data;
            if (searchResult == 0) {
                SearchResolver searchResolver = SearchResolver.getInstance();
                int errNum = searchResolver.getSearchResultError();
                String errMsg = searchResolver.getSearchErrorInfo(errNum);
                onError(errMsg);
            } else {
                // Each queued parser receives the same nonzero result code in queue order.
                for (BaseParser parser : pendingCallbacks) {
                    parser.onResult(searchResult);
                }
            }
        } catch (Exception e) {
            onError("");
        }
    }

    private int toErrorCode(int searchResult) {
        int code = 0;
        switch (searchResult) {
            case 0:
                code = 18;
                break;
            case 1:
                code = 10;
                break;
            case 2:
                code = 9;
                break;
        }
        return code;
    }
}
