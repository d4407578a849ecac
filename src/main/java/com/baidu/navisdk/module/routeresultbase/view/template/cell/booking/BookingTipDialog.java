/*
 * Shows a bottom-anchored, full-width dialog that fetches booking tips for a BookingTip and
 * renders them. setTip must supply the tip before show, because show calls requestData, which does
 * nothing without one. The requester's callbacks switch the dialog between a loading state, a
 * retry state and the filled header. On success the model is stored, and fillData appends one
 * built section per tip item into tipsContainer. While the dialog is visible, framework
 * interaction is disabled; dismiss and hide re-enable it and clear the appended sections, so a
 * later show does not stack duplicates.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.booking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.entity.pb.BookingTip;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.ui.widget.BNLoadingView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import density.DensityUtils;

public class BookingTipDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to build every runtime view, and its application context is passed to Glide.
     */
    private Context context;
    private RelativeLayout loadingLayout;

    private TextView retryButton, retryTextView;

    private BNLoadingView loadingView;

    @Override
    public void show() {
        // super.show creates the dialog on the first call, so the views from bindViews exist
        // before requestData's callbacks touch them.
        super.show();

        NavFrameworkUtils.setInteractionEnabled(false);
        NavFrameworkUtils.notifyDialogShown();

        requestData();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        NavFrameworkUtils.setInteractionEnabled(true);
        // Clearing the sections stops the next fillData from adding a second copy beside the old
        // ones.
        if (tipsContainer != null) {
            tipsContainer.removeAllViews();
        }
    }

    @Override
    public void hide() {
        super.hide();

        // Same cleanup as dismiss, for when the dialog is hidden instead of dismissed.
        NavFrameworkUtils.setInteractionEnabled(true);
        if (tipsContainer != null) {
            tipsContainer.removeAllViews();
        }
    }

    private static final String TAG = "ScenicDetailPage";
    private BookingTip tip;

    public BookingTipDialog(Context context) {
        // Window setup runs in the constructor, before onCreate, so the gravity and width apply
        // from the first show.
        super(context, 2131886606);
        this.context = context;
        setupWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131559118);

        bindViews();
    }


    private void bindViews() {
        // The close area is looked up as optional. The later lookups assume their views exist in
        // the layout.
        RelativeLayout canceledLayout = (RelativeLayout) findViewById(2130841262);
        if (canceledLayout != null) {
            canceledLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        titleView = (TextView) findViewById(2130841264);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        headerLayout = (RelativeLayout) findViewById(2130838746);
        titleText = (TextView) headerLayout.findViewById(2130839963);
        subtitleText = (TextView) headerLayout.findViewById(2130839960);
        detailText = (TextView) headerLayout.findViewById(2130841258);
        secondImage = (ImageView) headerLayout.findViewById(2130839962);
        iconImage = (ImageView) headerLayout.findViewById(2130838745);

        tipsContainer = (LinearLayout) headerLayout.findViewById(2130841261);

        loadingLayout = (RelativeLayout) findViewById(2130840285);
        loadingView = (BNLoadingView) loadingLayout.findViewById(2130841257);
        retryButton = (TextView) loadingLayout.findViewById(2130840734);
        retryTextView = (TextView) loadingLayout.findViewById(2130840720);

        // Retry repeats the whole request, so the callbacks go through the loading state again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    /**
     * Anchors the window to the bottom edge and stretches it to full width with no decor padding.
     * If there is no window, the defaults stay.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private TextView titleText;
    private TextView subtitleText;
    private TextView detailText;
    private RelativeLayout headerLayout;
    private ImageView iconImage;
    private ImageView secondImage;
    private LinearLayout tipsContainer;
    private TextView titleView;

    /**
     * Each call builds a new requester. Results arrive in the callbacks below, which are the only
     * place the three view states are switched.
     */
    private void requestData() {
        if (tip == null) {
            return;
        }
        new BookingTipRequester().requestTip(tip, new BookingTipRequester.BookingTipCallback() {
            @Override
            public void onSuccess(BookingTipModel model) {
                if (SwitchableLog.LOGGABLE) {
                    StringBuilder builder = new StringBuilder("BookingTipRequester onSuccess:");
                    builder.append(model);
                }
                // Stored before fillData runs, because fillData reads this field, not the callback
                // argument.
                BookingTipDialog.this.model = model;
                headerLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                fillData();
            }

            @Override
            public void onFail() {
                // Failure state: the loading area stays, but the spinner is swapped for the retry
                // text and button.
                headerLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                retryTextView.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                // Loading state: the header is hidden, the spinner is shown and the retry controls
                // are hidden.
                headerLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                retryTextView.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
            }
        });
    }

    private void fillData() {
        BookingTipModel model = this.model;
        if (model == null) {
            return;
        }
        // Price is rendered as HTML, while title and description are set as plain text.
        titleText.setText(model.getTitle());
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        subtitleText.setText(model.getDescription());
        detailText.setText(Html.fromHtml(model.getPrice()));
        // The button image goes into iconImage and the icon URL into secondImage. Both loads skip
        // Glide's disk cache.
        Glide.with(context.getApplicationContext()).load(Uri.parse(model.getButtonImageUrl())).diskCacheStrategy(DiskCacheStrategy.NONE).into(iconImage);
        Glide.with(context.getApplicationContext()).load(Uri.parse(model.getIconUrl())).diskCacheStrategy(DiskCacheStrategy.NONE).into(secondImage);
        final List<BookingTipModel.BookingTipItem> tips = model.getTips();
        // Adds one section per tip item in list order. Nothing is added if tipsContainer was not
        // found.
        for (int i = 0; i < tips.size(); i++) {
            if (tipsContainer != null) {
                final View tipView = buildTipSection(tips.get(i));
                tipsContainer.addView(tipView);
            }
        }
    }

    /**
     * Last successfully loaded model. It survives dismiss and is replaced on each successful
     * request.
     */
    private BookingTipModel model;

    /**
     * Builds a vertical container with a bold, dark 18dp title, spaced 20dp above and 6dp below,
     * followed by one row per detail entry.
     */
    private View buildTipSection(BookingTipModel.BookingTipItem tip) {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(linearParams);
        container.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.MarginLayoutParams sectionTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(context);
        sectionTitleParams.setMargins(0, DensityUtils.dip2px(20.0), 0, DensityUtils.dip2px(6.0));
        title.setLayoutParams(sectionTitleParams);
        title.setText(tip.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(Color.parseColor("#FF333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        container.addView(title);

        final List<BookingTipModel.BookingTipDetail> details = tip.getDetails();
        for (int i = 0; i < details.size(); i++) {
            View detailLayout = buildDetailRow(details.get(i));
            container.addView(detailLayout);
        }

        return container;
    }

    /**
     * In each row the subtitle sits at the left edge. A vertical column of text lines starts 100dp
     * from the left, and both are placed 11dp below the row top, so subtitles share a fixed 100dp
     * label column.
     */
    private View buildDetailRow(BookingTipModel.BookingTipDetail detail) {

        RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout detailRowLayout = new RelativeLayout(context);
        detailRowLayout.setLayoutParams(detailParams);

        RelativeLayout.LayoutParams detailTitleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailTitleParams.setMargins(0, DensityUtils.dip2px(11.0), 0, 0);

        RelativeLayout.LayoutParams detailContentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        detailContentParams.setMargins(DensityUtils.dip2px(100.0), DensityUtils.dip2px(11.0), 0, 0);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(detailContentParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        TextView detailTitleText = new TextView(context);
        detailTitleText.setText(detail.getSubTitle());
        detailTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        detailTitleText.setIncludeFontPadding(false);
        detailTitleText.setLayoutParams(detailTitleParams);
        detailTitleText.setTextColor(Color.parseColor("#FF777777"));
        detailRowLayout.addView(detailTitleText);

        RelativeLayout.LayoutParams detailRawParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        List<String> items = detail.getSubDetail();
        for (int i = 0; i < items.size(); i++) {
            String tipString = items.get(i);
            TextView rawText = new TextView(context);
            // Each line is parsed as HTML, and the user can select and copy it.
            final Spanned spanned = Html.fromHtml(tipString);
            rawText.setText(spanned);
            rawText.setTextIsSelectable(true);
            rawText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            rawText.setIncludeFontPadding(false);
            detailRawParams.setMargins(0, i == 0 ? 0 : DensityUtils.dip2px(3.0), 0, 0);
            rawText.setLayoutParams(detailRawParams);
            rawText.setTextColor(Color.parseColor("#FF101010"));
            contentLayout.addView(rawText);
        }
        detailRowLayout.addView(contentLayout);
        return detailRowLayout;
    }

    @Override
    public void onClick(View v) {

    }

    public void setTip(BookingTip tip) {
        this.tip = tip;
    }

    /**
     * Takes effect only after onCreate has bound iconImage, that is after the first show; calls
     * made earlier are dropped.
     */
    public void setIconClickListener(View.OnClickListener listener) {
        if (iconImage != null) {
            iconImage.setOnClickListener(listener);
        }
    }

}
