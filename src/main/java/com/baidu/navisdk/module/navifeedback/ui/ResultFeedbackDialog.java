/*
 * Shows a full-screen feedback dialog whose option grid, optional star rating, optional input box
 * and submit button are set up from a PageModel. show() checks its arguments and copies the page's
 * items. It then pulls out the submit item to use as the button label and calls
 * buildContentView(), which runs initViews() to set visibility and input behaviour before wiring
 * the grid and the submit handler. The caller's tag list is kept by reference and is the shared
 * state: item selection is read from it, the submit button's enabled state follows it, and on
 * submit the typed input and star count are appended to it before FeedbackListener.onSubmit()
 * fires. Taps outside the option container close the dialog, which reports back through
 * onDialogDismiss().
 */
package com.baidu.navisdk.module.navifeedback.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import org.json.JSONObject;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.asr.busi.DimenUtil;
import com.baidu.navisdk.module.navifeedback.models.FeedbackItemModel;
import com.baidu.navisdk.module.navifeedback.models.PageModel;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.ui.widget.MaxHeightRecyclerView;
import com.baidu.navisdk.ui.widget.StarsView;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @description 导航结果反馈弹窗。
 */
public class ResultFeedbackDialog implements ChoiceAdapter.OnChoiceListener {
    private static final String TAG = "BNaviResultFeedbackSeco";

    /**
     * Callbacks to the owner. onSubmit takes no arguments, so the owner reads the result from the
     * tag list it passed to show().
     */
    public interface FeedbackListener {

        void onDialogDismiss();

        /**
         * on item clicked.
         */
        void onOptionClick(FeedbackItemModel item, boolean selected);

        /**
         * Called when the submit button is tapped outside the fast double-click window, after the
         * input and star entries have been appended to the tag list.
         */
        void onSubmit();

    }

    /**
     * Receives the count StarsView reports on each star selection; the star listener is only wired
     * up for type 200.
     */
    public interface StarSelectListener{
        void onStarSelected(int starCount);
    }

    /**
     * Cleared by dismissDialog() after dismissal, so repeated close() calls do nothing.
     */
    private Dialog dialog;
    ChoiceAdapter adapter;
    private FeedbackListener listener;
    private Context context;

    private StarsView starsView;
    private TextView hintView;
    private MaxHeightRecyclerView optionsList;
    private TextView submitView;
    /**
     * Kept for onChoiceSelected(), which applies the same type-200 enable rule as the build step.
     */
    private int feedbackType; //反馈类型
    private PageModel model; //反馈项
    private EditText inputView;
    //用户选中的反馈项tag，提交时会追加输入内容和星级
    private ArrayList<String> selectedTags;

    /**
     * Copy of model.items made in show(), without the submit item when that item became the
     * button; the adapter and the star listener read this list.
     */
    private ArrayList<FeedbackItemModel> items;

    /**
     * Initial rating. initViews() passes starCount - 1 to selectStar, so it must be set through
     * setStarCount() before show() to take effect.
     */
    private int starCount = 5;

    private StarSelectListener starListener;

    /**
     * Dismisses only a showing dialog; the dismissal fires the OnDismissListener set in show(),
     * which calls onDialogDismiss().
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inflates and wires the dialog layout. A positive maxHeight is the wanted height of the
     * option panel, turned into a top margin of screen height minus status bar minus maxHeight; a
     * 2000 px screen, 80 px status bar and maxHeight 600 give a 1320 px margin, pushing the panel
     * down so about 600 px remain below it. A null submitText hides the button in initViews().
     */
    private View buildContentView(Context context, int type, String title, String submitText,
                                  int maxHeight) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.nsdk_layout_feedback_dialog, null);
        final ViewGroup optionsContainer = contentView.findViewById(R.id.option_container_ID);
        optionsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击，避免触发外层的关闭
            }
        });
        if (maxHeight > 0) {
            maxHeight = ScreenUtils.getInstance().getHeightPixels() -
                    ScreenUtils.getInstance().getStatusBarHeight(context) - maxHeight;
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) optionsContainer.getLayoutParams();
            mlp.setMargins(0, maxHeight, 0, 0);
        }
        // Taps that land outside the option container reach the root view and close the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        TextView titleView = contentView.findViewById(R.id.feedback_dialog_main_title_ID);
        optionsList = contentView.findViewById(R.id.feedback_options_list_ID);
        submitView = contentView.findViewById(R.id.feedback_dialog_submit_ID);
        titleView.setText(title);
        contentView.findViewById(R.id.option_bottom_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        // The default grid has two columns with half the horizontal gap between cells; type 202
        // replaces both the manager and the decoration below.
        GridLayoutManager glm = new GridLayoutManager(context, 2);
        adapter = new ChoiceAdapter(context, items, this, type);

        int horizontalGap = context.getResources().getDimensionPixelSize(R.dimen
                .bnav_relocate_fail_feedback_dialog_main_divider_horizontal_margin);
        int verticalGap = context.getResources().getDimensionPixelSize(R.dimen
                .bnav_relocate_fail_feedback_dialog_main_divider_vertical_margin);
        // The decoration receives the item count, or 0 when items is null.
        int numcolumns = items == null ? 0 : items.size();

        context.getResources().getDimensionPixelSize(R.dimen.nsdk_dimens_29dp);

        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(2,
                horizontalGap / 2, verticalGap, numcolumns, 0);
        // This must run after model is set in show(), because it reads model.input. It also
        // assigns starsView and hintView, which the submit handler and updateItems() use.
        initViews(contentView, type, submitText);

        // Only the three-column layout keeps its natural height; every other type caps the list at
        // 110 dp so it scrolls.
        if(type == 202) {
            //类型202 排列方式 一行三列
            glm = new GridLayoutManager(context, 3);
            spacingDecoration = new ItemSpacingDecoration(3,
                    verticalGap, verticalGap, numcolumns, 0);
        } else {
            optionsList.setMaxHeight(DimenUtil.dp2px(110.0F));
        }


        optionsList.setLayoutManager(glm);
        optionsList.addItemDecoration(spacingDecoration);
        optionsList.setAdapter(adapter);

        submitView.setText(submitText);
        inputView = contentView.findViewById(R.id.bnav_feedback_model_edittext);
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignores a tap that follows the previous one too quickly, so one press appends
                // the input and star entries once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Without a listener nothing is appended and nothing is reported.
                if(listener != null) {
                    // Entries are JSON fragments. In numbers mode the raw text is embedded, so
                    // 12.5 gives {"input":12.5}. Otherwise it is quoted and escaped, so hi "x"
                    // gives {"input":"hi \"x\""}. An empty box adds nothing.
                    if (inputView.getText() != null && inputView.getText().length() > 0) {
                        //inputView的反馈项，格式为 {"input":输入内容}；文本输入时内容为带引号转义的 JSON 字符串
                        String input = inputView.getText().toString();
                        selectedTags.add("{\"input\":" + ("numbers".equals(model.input.inputMode)
                                ? input : JSONObject.quote(input)) + "}");
                    }
                    // The code treats -1 as no rating and adds no star entry; a count of 4 adds
                    // {"starcount":4}.
                    if(starsView.getSeleteCount() != -1) {
                        selectedTags.add("{\"starcount\":" + starsView.getSeleteCount() + "}");
                    }
                    listener.onSubmit();
                }
            }
        });
        // The button is usable once any tag is selected, or always for type 200 (star rating).
        // onChoiceSelected and the star listener keep the same rule.
        submitView.setEnabled(!selectedTags.isEmpty() || type == 200);
        return contentView;
    }

    /**
     * Maps ratings 1 to 5 to labels from worst to best; any other count, including 0 or negatives,
     * shows the prompt text.
     */
    private void setRatingText(TextView textView, int count) {
        switch (count) {
            case 1:
                textView.setText("非常不满意");
                break;
            case 2:
                textView.setText("不满意");
                break;
            case 3:
                textView.setText("还需改善");
                break;
            case 4:
                textView.setText("满意");
                break;
            case 5:
                textView.setText("非常满意");
                break;
            default:
                textView.setText("请评价");
        }
    }

    @Override
    public void onChoiceSelected(FeedbackItemModel model, boolean selected) {
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.debug(TAG, "onClickItem:" + model + ", " + selected);
        }

        if (listener != null) {
            listener.onOptionClick(model, selected);
        }

        if (submitView != null && this.selectedTags != null) {
            //选择了反馈项或为评星类型时 按钮才可点击
            submitView.setEnabled(!this.selectedTags.isEmpty() || feedbackType == 200);
        }
    }

    /**
     * Can be called when nothing is showing; an actual dismissal triggers onDialogDismiss().
     */
    public void close() {
        dismissDialog();
    }

    /**
     * Refreshes the grid with a new item list after show(). Each non-null item's selected flag is
     * recomputed from the tag list, and the submit item is dropped only when a radio item is
     * present; unlike show(), a lone submit item stays. The passed list is changed in place, the
     * items field is not replaced, and hintView must already exist, so show() must have run first.
     */
    public void updateItems(ArrayList<FeedbackItemModel> items, final String title) {
        boolean hasChoiceOrEdit = false; //是否有单选或编辑框
        int submitPos = -1;
        for (int i = 0; i < items.size(); i++) {
            FeedbackItemModel item = items.get(i);
            if (item != null) {
                if (item.isSubmit()) {
                    submitPos = i;
                } else if (item.isRadio()){
                    hasChoiceOrEdit = true;
                }
                item.selected = selectedTags.contains(item.value);
            }
        }
        //如果有提交项 把提交项从集合中取出
        if (submitPos != -1 && hasChoiceOrEdit) {
            items.remove(submitPos);
        }


        // View.post queues the title and adapter update to run on the UI thread; a null title
        // keeps the current hint text.
        hintView.post(new Runnable() {

            @Override
            public void run() {
                if(title != null) {
                    hintView.setText(title);
                }
                if(adapter != null) {
                    adapter.setItems(items);
                }

            }
        });

    }


    /**
     * Sets visibility and input behaviour of the content view. Everything is first made visible
     * and then hidden per configuration, so the result does not depend on earlier state. It reads
     * model.input and starCount and assigns starsView and hintView.
     */
    public void initViews(View contentView, final int type, String submitItem) {
        starsView = (StarsView) contentView.findViewById(R.id.bnav_feedback_model_stars_layout);

        hintView = (TextView) contentView.findViewById(R.id.bnav_feedback_model_hint_text);
        TextView title = (TextView) contentView.findViewById(R.id.feedback_dialog_main_title_ID);
        View starLayout = contentView.findViewById(R.id.bnav_feedback_model_star_layout);
        TextView proposalView = (TextView) contentView.findViewById(R.id.custom_input_hint_ex_ID);
        EditText customEdit = (EditText) contentView.findViewById(R.id.bnav_feedback_model_edittext);
        TextView num = (TextView) contentView.findViewById(R.id.custom_input_hint_ID);
        View mLine = contentView.findViewById(R.id.option_divider_ID);
        View submitLayout = contentView.findViewById(R.id.feedback_dialog_submit_ID);
        View submitDivider = contentView.findViewById(R.id.option_bottom_divider_ID);

        starsView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        starLayout.setVisibility(View.VISIBLE);
        proposalView.setVisibility(View.VISIBLE);
        customEdit.setVisibility(View.VISIBLE);
        num.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        submitDivider.setVisibility(View.VISIBLE);

        if(submitItem == null) {
            submitLayout.setVisibility(View.GONE);
            submitDivider.setVisibility(View.GONE);
        } else {
            submitLayout.setVisibility(View.VISIBLE);
            submitDivider.setVisibility(View.VISIBLE);
        }


        // Star views are shown only for type 200. starLayout is hidden here too, but the
        // model.input branch below sets it again, so its final visibility depends only on whether
        // input is configured.
        if (type != 200) {
            starsView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            starLayout.setVisibility(View.GONE);
        } else {

            // On each star tap the owner gets the count, and the button state and item flags are
            // refreshed from the tag list; for type 200 the button always ends up enabled.
            starsView.setSeleteListener(new StarsView.OnSelectListener() {
                @Override
                public void onSelect(int count) {
                    if(starListener != null) {
                        starListener.onStarSelected(count);
                    }
                    if (selectedTags == null) {
                        selectedTags = new ArrayList<>();
                    }
                    if(submitView != null) {
                        submitView.setEnabled(!selectedTags.isEmpty() || type == 200);
                    }

                    // Items are read without a null check here, unlike in show() and
                    // updateItems().
                    for (int i = 0; i < items.size(); i++) {
                        FeedbackItemModel item = items.get(i);
                        item.selected = selectedTags.contains(item.value);
                    }

                }
            });
            // selectStar is given starCount - 1, so the default 5 selects index 4 and the label
            // reads 非常满意.
            starsView.selectStar(starCount - 1);
            setRatingText(hintView, starCount);
        }

        if (model.input == null) {
            //没有输入框配置时隐藏
            starLayout.setVisibility(View.GONE);
        } else {
            starLayout.setVisibility(View.VISIBLE);
            SpannableString placeHolder = new SpannableString(model.input.placeholder);
            placeHolder.setSpan(new AbsoluteSizeSpan(12, true), 0, placeHolder.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            customEdit.setHint(new SpannedString(placeHolder));
            // Numbers mode accepts decimal numbers on a single line in 25 dp text.
            if (model.input.inputMode != null && model.input.inputMode.equals("numbers")) {
                //数字输入时隐藏字数显示
                num.setVisibility(View.GONE);
                customEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                customEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                customEdit.setMaxLines(1);
            } else {
                //文本输入
                customEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                starLayout.getLayoutParams().height = DimenUtil.dp2px(67.5f);
                customEdit.getLayoutParams().height = DimenUtil.dp2px(67.5f);
                customEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                customEdit.setGravity(Gravity.TOP | Gravity.LEFT);
                customEdit.setPadding(0, DimenUtil.dp2px(10f), 0,
                        DimenUtil.dp2px(25f));
                customEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shows the characters left out of 100; after 30 typed characters it
                        // displays 70.
                        num.setText(100 - s.length() + "");
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });
            }
            // The proposal hint stays visible only when the unit is exactly "CNY".
            String text = model.input.unit;
            if (text == null || !text.equals("CNY")) {
                //非人民币单位，隐藏
                proposalView.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Must be called before show() to change the initial rating, since the value is only read
     * while the views are built.
     */
    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setStarListener(StarSelectListener listener) {
        this.starListener = listener;
    }

    /**
     * Returns false and shows nothing when context, model or model.items is null. selectedTag is
     * kept by reference, must not be null, and receives the submit entries. maxHeight is the
     * option panel height in pixels; 0 or less keeps the layout's default position.
     */
    public boolean show(Context context, int type, PageModel model,
                        FeedbackListener listener, int maxHeight, ArrayList<String> selectedTag) {

        if (context == null || model == null || model.items == null) {
            if (NavLogger.NAV_RESULT.isWarnEnabled()) {
                NavLogger.NAV_RESULT.warn(TAG, "show context == null || model == null");
            }
            return false;
        }

        this.context = context;
        this.feedbackType = type;
        this.selectedTags = selectedTag;
        this.model = model;
        if (NavLogger.NAV_RESULT.isDebugEnabled()) {
            NavLogger.NAV_RESULT.debug(TAG, "" + this.model + ", maxHeight:" + maxHeight);
            NavLogger.NAV_RESULT.debug(TAG, Arrays.toString(this.selectedTags.toArray()));
        }

        String title = "";
        //init data items
        dismissDialog();
        this.listener = listener;
        if (model.title != null) {
            title = model.title.text;
        }
        items = new ArrayList<>(model.items.size());
        items.addAll(model.items);

        int num = items.size();


        int submitPos = -1;
        String submitTitle = "提交";
        boolean hasChoiceOrEdit = false; //是否有单选或编辑框

        //过滤item
        for (int i = 0; i < num; i++) {
            FeedbackItemModel item = items.get(i);
            if (item != null) {
                if (item.isSubmit()) {
                    //找到提交条目
                    submitPos = i;
                    submitTitle = item.text;
                } else if (item.isRadio()) {
                    hasChoiceOrEdit = true;
                } else {
                    item.selected = selectedTags.contains(item.value);
                }
            }

        }

        // A page with only a submit item still shows the button, over an empty grid.
        if (num == 1 && submitPos != -1) {
            //只有一个条目且为提交条目时 同样显示提交按钮
            hasChoiceOrEdit = true;
        }

        //如果有提交项 把提交项从集合中取出
        if (submitPos != -1 && hasChoiceOrEdit) {
            items.remove(submitPos);
        }

        // null here makes initViews() hide the button and its divider.
        String submitText = hasChoiceOrEdit ? submitTitle : null;

        View contentView = buildContentView(context, type, title, submitText, maxHeight);
        // The window is sized to match its parent after show(), so the root view covers the screen
        // and catches outside taps.
        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.setContentView(contentView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ResultFeedbackDialog.this.listener != null) {
                    //通知反馈弹窗已关闭
                    ResultFeedbackDialog.this.listener.onDialogDismiss();
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return true;
    }

}
