/*
 * Renders one guidance step as a distance number, a unit, a guide text line and a turn icon, or
 * else as a no-signal message. showGuide dispatches on the MODE_ constants: the three route-style
 * modes go to updateGuideInfo, and MODE_NO_SIGNAL goes to showNoSignal. updateGuideInfo picks a
 * one- or two-line text layout from the message model, then an icon set by mode. Views are
 * inflated and cached once when the view is constructed, and every update reuses them.
 */
package com.baidu.navi.voice;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.bikenavi.ui.BikeTurnIcons;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.quareto.segmentbrowse.widget.GuideLineText;
import com.baidu.walknavi.ui.model.WNavR;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WBVoiceGuideView extends LinearLayout {

    public final static int MODE_ROUTE = 0;

    public final static int MODE_INDOOR = 1;

    public final static int MODE_NO_SIGNAL = 2;

    public final static int MODE_SEGMENT = 3;

    private TextView distanceText;

    private TextView unitText;

    private TextView guideText;

    private ImageView iconView;

    private boolean initialized = false;

    public WBVoiceGuideView(Context context) {
        super(context);
        initView();
    }

    public WBVoiceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WBVoiceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.navi_voice_guide_view,
                this);
        distanceText = (TextView) convertView.findViewById(R.id.guide_distance_text);
        unitText = (TextView) convertView.findViewById(R.id.guide_unit_text);
        iconView = (ImageView) convertView.findViewById(R.id.guide_icon_view);
        guideText = (TextView) convertView.findViewById(R.id.guide_info_text);
    }

    /**
     * Drops every occurrence of the first digit run, so "350m" gives "m". Text without digits
     * makes group() throw; that is caught and the input comes back unchanged. Empty or null input
     * gives an empty string.
     */
    private String removeNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(text);
                m.find();
                text = text.replace(m.group(), "");
            } catch (Exception e) {
            }
            return text;
        }
    }

    /**
     * Returns the first digit run, so "350m" gives "350"; empty, null or digit-free input gives an
     * empty string.
     */
    private String extractNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(text);
                m.find();
                text = m.group();
            } catch (Exception e) {
                text = "";
            }
            return text;
        }
    }

    /**
     * Values outside the four constants leave the view untouched.
     */
    public void showGuide(int mode, WRouteMessageModel wRouteMessageModel) {
        switch (mode) {
            case MODE_ROUTE:
            case MODE_INDOOR:
            case MODE_SEGMENT:
                updateGuideInfo(mode, wRouteMessageModel);
                break;
            case MODE_NO_SIGNAL:
                showNoSignal();
                break;
            default:
                break;
        }

    }

    /**
     * A null model is replaced by the current route message model from WSegmentBrowseUtil.
     */
    public void updateGuideInfo(int mode, WRouteMessageModel wRouteMessageModel) {
        if (wRouteMessageModel == null) {
            wRouteMessageModel = WSegmentBrowseUtil.getCurRouteMessageModel();
        }

        String guideInfo;
        // Without guide texts, or with an empty guide text, the method returns early, leaving the
        // text and icon from the previous update on screen.
        if (wRouteMessageModel.getGuideTexts() == null
                || TextUtils.isEmpty(wRouteMessageModel.getGuideText())) {
            return;
        }
        // The two-line layout needs more than one guide text and getEnGuideType() of 0: the first
        // text is split into distance and unit, and the second becomes the guide line. Otherwise
        // distance and unit are hidden and the single guide text is shown.
        if (wRouteMessageModel.getGuideTexts().size() > 1
                && wRouteMessageModel.getEnGuideType() == 0) {
            guideInfo = ((GuideLineText) wRouteMessageModel.getGuideTexts().get(0)).getStringText();
            distanceText.setText(extractNumber(guideInfo));
            unitText.setText(removeNumber(guideInfo));
            guideText.setText(((GuideLineText) wRouteMessageModel.getGuideTexts().get(1)).getStringText());
            distanceText.setVisibility( VISIBLE);
            unitText.setVisibility( VISIBLE);
            guideText.setVisibility( VISIBLE);
        } else {
            distanceText.setVisibility( GONE);
            unitText.setVisibility( GONE);
            guideText.setText(wRouteMessageModel.getGuideText());
            guideText.setVisibility( VISIBLE);
        }

        final Bitmap bitmap;
        // Icon resources come from the guide type: the indoor mode uses BikeTurnIcons and the
        // segment mode the gray set. Any other mode passed straight in, such as MODE_NO_SIGNAL,
        // gets the white set.
        switch (mode) {
            case MODE_INDOOR:
                bitmap = BitmapFactory.decodeResource(getResources(),
                        BikeTurnIcons.getTurnIconId(wRouteMessageModel.getGuideType()));
                break;
            case WBVoiceGuideView.MODE_SEGMENT:
                bitmap = BitmapFactory.decodeResource(getResources(),
                        WNavR.getGrayTurnIconDrawableIdByType(wRouteMessageModel.getGuideType()));
                break;
            case MODE_ROUTE:
                // For the current route uid, the white icon is used unless the show mode is
                // REFRESH_SEGMENTBROWSE or GUIDING_TO_SEGMENTBROWSE or the navigator mode is 4,
                // which take gray; a model from another uid always gets gray.
                if (wRouteMessageModel.getUid() == WSegmentBrowseUtil.getCurUid()) {

                    // A null show mode ends the update before the icon is set, so the text changes
                    // but the old icon stays.
                    if (WSegmentBrowseUtil.getRouteShowMode() == null) {
                        return;
                    }

                    if (WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_SEGMENTBROWSE
                            || WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.GUIDING_TO_SEGMENTBROWSE
                            || WNavigator.getInstance().getNaviMode() == 4) {
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                WNavR.getGrayTurnIconDrawableIdByType(wRouteMessageModel
                                        .getGuideType()));
                    } else {
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                WNavR.getWhiteTurnIconDrawableIdByType(wRouteMessageModel
                                        .getGuideType()));
                    }

                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            WNavR.getGrayTurnIconDrawableIdByType(wRouteMessageModel.getGuideType()));
                }

                break;
            default:
                bitmap = BitmapFactory.decodeResource(getResources(),
                        WNavR.getWhiteTurnIconDrawableIdByType(wRouteMessageModel.getGuideType()));
        }
        iconView.setImageBitmap(bitmap);
    }

    /**
     * Chooses between two fixed messages by NaviSettings.isFlag4Set, hides distance and unit, and
     * decodes the icon through the task manager's context rather than this view's.
     */
    public void showNoSignal() {
        String noSignal;
        if (NaviSettings.getInstance().isFlag4Set()) {
            noSignal = "室内定位信号弱，室内导航暂时无法使用";
        } else {
            noSignal = "卫星信号弱，请步行到开阔地带";
        }
        Bitmap bitmap = BitmapFactory.decodeResource(TaskManagerFactory.getTaskManager().getContext().getResources(),
                R.drawable.walk_voice_navi_no_signal);

        distanceText.setVisibility(GONE);
        unitText.setVisibility(GONE);
        guideText.setText(noSignal);
        guideText.setVisibility(VISIBLE);
        iconView.setImageBitmap(bitmap);
    }
}
