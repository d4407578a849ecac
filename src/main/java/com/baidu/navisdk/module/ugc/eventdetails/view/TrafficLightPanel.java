/*
 * Fills a traffic-light event detail panel from a TrafficLightData record. createView must run
 * first: it inflates the layout and caches every child view that init and the other methods use.
 * init then sets the content and visibility of each section from the data: icon, title, subtitle,
 * preview, action view, info line, labels and an HTML note with its tag icon. For the title,
 * subtitle and action view, init only sets GONE and never VISIBLE. Preview taps open a viewer
 * through a PreviewHelper created on first use, and onDestroy releases it along with both image
 * views.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.ugc.pictures.previews.PreviewHelper;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.bumptech.glide.Glide;

import model.TrafficLightData;
import ui.panel.PanelComponent;
import inflater.ViewInflater;

/**
 * 红绿灯面板
 */
public class TrafficLightPanel implements PanelComponent {

    private static final String TAG = "BNTrafficLightPanel";

    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private View subtitleDivider;
    private TextView subtitleView;
    private View actionView;

    private TextView infoText;
    private TextView extraView;

    private View previewContainer;
    private ImageView previewImage;

    private View labelsContainer;
    private BNRCEventDetailLabelsView labelsView;

    private View htmlContainer;
    private TextView htmlText;
    private ImageView tagIcon;

    private PreviewHelper previewHelper;

    @Override
    public void init(TrafficLightData data, Context context) {
        // A null record leaves every view exactly as inflated.
        if (null == data) {
            return;
        }

        boolean isIconViewShown = setIconView(data, context);

        // Sizing applies only when setIconView showed an icon. A URL icon (iconRes not positive)
        // on any type but 4101 gets a fixed 36dp square. A local resource, or type 4101, wraps its
        // content.
        if (iconView != null && isIconViewShown) {
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            int size = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (data.type != 4101 && data.iconRes <= 0) {
                size = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_dimens_36dp);
            }

            if (params == null) {
                iconView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            } else {
                params.width = size;
                params.height = size;
                iconView.setLayoutParams(params);
            }
        }

        if (titleView != null) {
            if (TextUtils.isEmpty(data.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(data.title);
            }
        }

        if (subtitleView != null) {
            if (TextUtils.isEmpty(data.subtitle)) {
                subtitleView.setVisibility(View.GONE);
                // The divider hides together with the subtitle.
                subtitleDivider.setVisibility(View.GONE);
            } else {
                subtitleView.setText(data.subtitle);
            }
        }

        if (previewImage != null && previewContainer != null) {
            // The tag is stored even when it is empty or null, because the preview click handler
            // built in createView reads this tag rather than the data.
            previewImage.setTag(R.id.image_preview_tag, data.previewUrl);
            if (!TextUtils.isEmpty(data.previewUrl)) {
                Glide.with(context)
                        .load(data.previewUrl)
                        .into(previewImage);
                previewContainer.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.VISIBLE);
            } else {
                previewContainer.setVisibility(View.GONE);
            }
        }

        if (actionView != null) {
            // This removes any listener already set; if setClickListener ran before init, its
            // listener is lost for non-clickable data.
            if (!data.clickable) {
                actionView.setOnClickListener(null);
                actionView.setVisibility(View.GONE);
            }
        }

        String info = null;

        // Example: infoA "2 min" and infoB "300 m" give "2 min · 300 m"; either one alone is used
        // as is, and both empty hide the line.
        if (!TextUtils.isEmpty(data.infoA) && !TextUtils.isEmpty(data.infoB)) {
            info = data.infoA + " \u00b7 " + data.infoB;
        } else if (!TextUtils.isEmpty(data.infoA)) {
            info = data.infoA;
        } else if (!TextUtils.isEmpty(data.infoB)) {
            info = data.infoB;
        }

        if (infoText != null) {
            if (TextUtils.isEmpty(info)) {
                infoText.setVisibility(View.GONE);
            } else {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(info);
            }
        }

        if (extraView != null) {
            // Always hidden, whatever the data holds.
            extraView.setVisibility(View.GONE);
        }


        if (labelsView != null) {
            // setLabels returns false only for a null or empty array, so an array of empty strings
            // keeps the container visible.
            boolean hasLabel = labelsView.setLabels(data.labels);
            if (labelsContainer != null) {
                labelsContainer.setVisibility(hasLabel ? View.VISIBLE : View.GONE);
            }
        }

        if (data.extra != null) {
            if (htmlText != null) {
                // With an extra present, the HTML block shows only when its content is non-empty,
                // and it is rendered through Html.fromHtml.
                if (TextUtils.isEmpty(data.extra.content)) {
                    if (htmlContainer != null) {
                        htmlContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (htmlContainer != null) {
                        htmlContainer.setVisibility(View.VISIBLE);
                    }
                    htmlText.setText(Html.fromHtml(data.extra.content));
                }
            }
            if (tagIcon != null) {
                final int iconRes = data.extra.getIconRes();
                // A non-positive resource id hides the tag icon.
                if (iconRes > 0) {
                    tagIcon.setImageDrawable(ResourceUtils.getDrawable(iconRes));
                } else {
                    tagIcon.setVisibility(View.GONE);
                }
            }
        } else {
            if (htmlContainer != null) {
                htmlContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A positive iconRes wins over the URL. It returns true when an image was set or a load
     * started, and false when the icon ends up hidden or iconView is missing.
     */
    private boolean setIconView(TrafficLightData data, Context context) {
        if (data.iconRes > 0 && iconView != null) {
            iconView.setImageResource(data.iconRes);
            return true;
        }
        if (iconView != null) {
            if (TextUtils.isEmpty(data.iconUrl)) {
                iconView.setVisibility(View.GONE);
                return false;
            } else {
                try {
                    iconView.setVisibility(View.VISIBLE);
                    // Without a context, Glide cannot be used, so the load falls back to
                    // UgcImageUtils keyed by the event type.
                    if (context != null) {
                        Glide.with(context).load(data.iconUrl).into(iconView);
                    } else {
                        if (NavLogger.UGC.isWarnEnabled()) {
                            NavLogger.UGC.warn(TAG, "updateData context == null");
                        }
                        UgcImageUtils.loadImageFromUrl(data.type, iconView, data.iconUrl);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    iconView.setVisibility(View.GONE);
                }

            }
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        if (actionView != null) {
            if (listener == null) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setOnClickListener(listener);
            }
        }
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent; the caller attaches the returned view.
        rootView = ViewInflater.inflate(context, R.layout.nsdk_ugc_bnrc_event_traffic_light_panel_layout, null);

        if (rootView == null) {
            return null;
        }

        iconView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_icon_view);
        titleView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_title_text);
        subtitleDivider = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_subtitle_divider);
        subtitleView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_subtitle_text);
        actionView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_action_view);
        infoText = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_info_text);
        extraView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_extra_view);

        previewImage = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_preview_img);
        // The handler reads the URL tag that init sets and shows it over the framework's current
        // activity. It does nothing when the tag is not a String.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewHelper == null) {
                    previewHelper = new PreviewHelper(null);
                }
                Object object = v.getTag(R.id.image_preview_tag);
                if (object != null && object instanceof String) {
                    previewHelper.show(FrameworkContext.getInstance().getActivity(), (String) object, 4);
                }
            }
        });

        previewContainer = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_preview_container);
        labelsContainer = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_tag_container);
        labelsView = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_tag_view);

        htmlContainer = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_vb_container);
        htmlText = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_vb_view);
        tagIcon = rootView.findViewById(R.id.nsdk_id_ugc_traffic_light_more_panel_vb_icon);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (previewHelper != null) {
            previewHelper.release();
        }
        BannerTextUtils.releaseImageView(iconView);
        BannerTextUtils.releaseImageView(tagIcon);
    }
}
