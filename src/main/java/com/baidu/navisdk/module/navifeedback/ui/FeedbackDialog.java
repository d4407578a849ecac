/*
 * Shows a full-screen dialog for one feedback page, with a title, a two-column grid of choice
 * buttons and a submit button. show copies the page's buttons and pulls out the submit item to
 * label the submit button. It marks the other buttons selected when their value is in the caller's
 * selectedValues, then builds the view and the dialog. Grid clicks come back through
 * onItemSelected, are forwarded to DialogListener, and re-evaluate from selectedValues whether
 * submit is enabled. Dismissal through the background, the cancel button or the system calls
 * onDismiss and then drops the listener.
 */
package com.baidu.navisdk.module.navifeedback.ui;

import com.baidu.navisdk.R;
import static com.baidu.navisdk.util.common.NavLogger.NAV_RESULT;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;
import com.baidu.navisdk.module.navifeedback.models.PageModel;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;

import java.util.ArrayList;
import java.util.Arrays;

public class FeedbackDialog implements FeedbackItemAdapter.OnItemClickListener {

    private static final String TAG = "BNaviResultFeedbackSeco";
    /**
     * Set by show and cleared by dismissDialog; only one dialog is held at a time.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    private ArrayList<FeedbackItemModel> items;
    private DialogListener listener;
    private TextView submitView;

    /**
     * Caller-owned list that the dialog only reads, so the submit button's enabled state changes
     * only if the caller updates this list from onItemSelected.
     */
    private ArrayList<String> selectedValues;
    private void dismissDialog() {
        // Dismissing triggers the OnDismissListener set in show, which notifies and then drops the
        // listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads the items and selectedValues fields, so show must set both before calling it.
     */
    private View createView(Context context, String title, String submit, int maxHeight) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.nsdk_layout_feedback_dialog, null);
        ViewGroup dialog = root.findViewById(R.id.dialog_container);
        // Consumes clicks on the panel so they do not reach the root, whose click dismisses the
        // dialog.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拦截点击事件
            }
        });
        // Places the panel so its top sits maxHeight above the screen bottom. With a 2000 px
        // screen, an 80 px status bar and maxHeight 900, the top margin is 1020. A maxHeight of
        // zero or less keeps the layout's own margins.
        if (maxHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialog.getLayoutParams();
            params.setMargins(0, ScreenMetrics.getInstance().getScreenHeight()
                    - ScreenMetrics.getInstance().getStatusBarHeight(context) - maxHeight, 0, 0);
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackDialog.this.dismiss();
            }
        });
        TextView titleView = root.findViewById(R.id.dialog_title);
        recyclerView = root.findViewById(R.id.grid_view);
        submitView = root.findViewById(R.id.submit);
        titleView.setText(title);
        View cancel = root.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackDialog.this.dismiss();
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2); // 每行显示2个item
        FeedbackItemAdapter adapter = new FeedbackItemAdapter(context, items, this);
        int spacing  = context.getResources().getDimensionPixelSize(R.dimen.nsdk_dlg_spacing_h); // 设置item之间的间距
        int topSpacing = context.getResources().getDimensionPixelSize(R.dimen.nsdk_dlg_content_spacing_v); // 行间距
        int itemCount = items != null?items.size():0;
        int bottomSpacing = context.getResources().getDimensionPixelSize(R.dimen.nsdk_dlg_bottom_spacing); // 底部间距
        // The decoration puts half of its spacing on each inner side, so passing spacing/2 gives a
        // column gap of spacing/2: a 24 px dimension gives 6 px per side and a 12 px gap.
        // itemCount is counted after the submit item was removed.
        ItemSpacingDecoration itemDecoration = new ItemSpacingDecoration(2, spacing/2, topSpacing,itemCount,bottomSpacing);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        submitView.setText(submit);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are ignored so onSubmit is not sent twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
        // Submit starts disabled when nothing was chosen before.
        submitView.setEnabled(!selectedValues.isEmpty());
        return root;
    }

    @Override
    public void onItemSelected(String value, boolean tag) {
        if (NAV_RESULT.isDebugEnabled()) {
            NAV_RESULT.debug(TAG, "onClickItem:" + value + ", " + tag);
        }
        // The listener runs first, so any change it makes to selectedValues is reflected in the
        // enabled state below.
        if (listener != null) {
            listener.onItemSelected(value, tag);
        }
        if (submitView != null && selectedValues != null) {
            submitView.setEnabled(!selectedValues.isEmpty());
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    /**
     * Returns false without showing anything when context, model or its items are null;
     * selectedValues must be non-null. Any dialog already open is dismissed first.
     */
    public boolean show(Context context, PageModel model, DialogListener listener, int maxHeight, ArrayList<String> selectedValues) {
        if (context == null || model == null || model.items == null) {
            if (NAV_RESULT.isWarnEnabled()) {
                NAV_RESULT.warn(TAG, "show context == null || model == null");
            }
            return false;
        }
        this.selectedValues = selectedValues;
        if (NAV_RESULT.isDebugEnabled()) {
            NAV_RESULT.debug(TAG, model + ", maxHeight:" + maxHeight);
            NAV_RESULT.debug(TAG, Arrays.toString(this.selectedValues.toArray()));
        }
        dismissDialog();
        this.listener = listener;

        String title = "";
        if (model.title != null) {
            title = model.title.text;
        }

        // Copies the list so that removing the submit item does not change model.items. The item
        // objects are shared, so the selected flags set below also change them in the page model.
        items = new ArrayList<>(model.items.size());
        items.addAll(model.items);
        int size = items.size();
        int submitIndex = -1;
        String submitText  = "提交";

        // If several items are submit items, the last one found supplies the label and is the only
        // one removed.
        for (int loc = 0; loc < size; ++loc) {
            FeedbackItemModel item = items.get(loc);
            if (item != null) {
                if (item.isSubmit()) {
                    submitText = item.text;
                    submitIndex = loc;
                }else {
                    // Marks an item selected when its value is among the caller's chosen values;
                    // for example, value "2" with selectedValues ["2"] starts selected.
                    item.selected = this.selectedValues.contains(item.value);
                }
            }
        }

        if (submitIndex != -1) {
            items.remove(submitIndex);
        }
        View view = createView(context, title, submitText, maxHeight);

        dialog = new Dialog(context, R.style.nsdk_feedback_dialog_style);
        dialog.setContentView(view);
        // onDismiss fires at most once per listener, because the listener is cleared after the
        // call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (FeedbackDialog.this.listener != null) {
                    FeedbackDialog.this.listener.onDismiss();
                    FeedbackDialog.this.listener = null;
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        // Stretched to full screen so the root's background area catches the outside taps that
        // dismiss.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return true;
    }

    /**
     * Callbacks for one dialog session; after onDismiss the listener is dropped and gets no
     * further calls.
     */
    public interface DialogListener {

        void onDismiss();

        void onSubmit();

        void onItemSelected(String value, boolean tag);
    }


}
