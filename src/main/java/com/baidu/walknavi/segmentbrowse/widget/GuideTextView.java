/*
 * Paints a turn icon and one or more lines of guidance text, character by character, onto this
 * view's canvas. updateData stores the route message model and, only when a settings flag is set,
 * an indoor message, then requests a redraw. clearData drops the model so that the next draw
 * paints nothing. onDraw sends a non-empty indoor message to onDrawIndoor; otherwise it draws the
 * outdoor layout using position and style helpers from BaseGuideTextView. In both paths each text
 * line is cut off with " ..." once its x position passes the screen width minus SCREEN_MARGIN.
 */
package com.baidu.walknavi.segmentbrowse.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.quareto.segmentbrowse.widget.DensityUtil;
import com.baidu.quareto.segmentbrowse.widget.GuideLineText;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.segmentbrowse.WRouteMessageModel;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.walknavi.ui.model.WNavR;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.widget.BaseGuideTextView;

import java.util.ArrayList;

import util.log.FileLogger;

public class GuideTextView extends BaseGuideTextView {

    private static final String TAG = GuideTextView.class.getSimpleName();
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    // 字体偏灰系
    public static final int COLOR_GRAY = 0xFF999999;
    /**
     * Sizes and offsets below are in dp and are turned into pixels with dip2px at draw time.
     */
    private static final int ICON_WIDTH = 52;
    private static final int TEXT_SIZE = 22;
    private static final int SMALL_TEXT_SIZE = 16;
    private static final int MARGIN = 10;
    private static final int SCREEN_MARGIN = 90;
    /**
     * Start offsets in dp, set by calXYStart and read only by the indoor drawing path.
     */
    private int mXStart;
    private int mYStart;
    private int mXStartIcon;
    private int mYStartIcon;
    private WRouteMessageModel dataModel;
    private Context mContext;
    private String mIndoorMsg;

    /**
     * Stores the context and model and passes fixed deltas (-4, -3) to the base view through
     * initDelta.
     */
    public GuideTextView(Context context, WRouteMessageModel guideModel, int singleColor,
            int moreColor) {
        super(context);
        mContext = context;
        // dataModel ends up holding guideModel whatever this check does, so a null guideModel
        // leaves the view drawing nothing.
        if (dataModel == null) {
            dataModel = new WRouteMessageModel();
        }
        dataModel = guideModel;
        initDelta(-4, -3);
    }

    /**
     * The values do not depend on the list or the paint: the icon sits at x 16 dp, the text starts
     * at 16 + 52 + 10 = 78 dp, and y starts at 90 / 3 = 30 dp.
     */
    private void calXYStart(ArrayList<GuideLineText> list, Paint paint) {
        mXStartIcon = 16;
        mYStartIcon = 0;
        mXStart = 16 + ICON_WIDTH + MARGIN;
        mYStart = SCREEN_MARGIN / 3;
    }

    /**
     * 获取引导话术的行数
     */
    private int getGuideLineNum(WRouteMessageModel guideModel) {
        // Returns 0 when the model or its text list is null, so callers can use it before checking
        // the list.
        int guideLineNum = 0;
        if (guideModel != null && guideModel.getGuideTexts() != null) {
            guideLineNum = guideModel.getGuideTexts().size();
        }
        return guideLineNum;
    }

    /**
     * 设置画笔颜色
     */
    private void setPaintColor(Paint paint, int textColor) {
        paint.setColor(textColor);
    }

    /**
     * 处理室内引导
     */
    private void onDrawIndoor(Canvas canvas) {
        // Same early exit as onDraw, because this method can be reached only through it.
        if (canvas == null || mContext == null || dataModel == null) {
            return;
        }
        canvas.save();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(mContext, TEXT_SIZE));
        ArrayList<GuideLineText> list = new ArrayList<GuideLineText>();
        // With one model line it is drawn as is. With two, guide type 64 merges both into one line
        // through getOneArray, and any other type keeps only the second line. Other sizes add
        // nothing from the model.
        if (dataModel.getGuideTexts().size() == 1) {
            list.addAll(dataModel.getGuideTexts());
            SwitchableLog.debug("testguide", "第一行主要诱导信息：" + dataModel.getGuideText());
        } else if (dataModel.getGuideTexts().size() == 2) {
            if (dataModel.getGuideType() == 64) {
                list.add(GuideLineText.getOneArray(dataModel.getGuideTexts().get(0),
                        dataModel.getGuideTexts().get(1)));
                SwitchableLog.debug("testguide", "主诱导最多一行，如果超出，则合并："
                        + dataModel.getGuideTexts().get(0).getStringText() + "+"
                        + dataModel.getGuideTexts().get(1).getStringText());
            } else {
                list.add(dataModel.getGuideTexts().get(1));
                SwitchableLog.debug("testguide", "主诱导最多一行，如果超出，则选择第2行："
                        + dataModel.getGuideTexts().get(1).getStringText());
            }
        }
        if (!TextUtils.isEmpty(mIndoorMsg)) {
            list.add(new GuideLineText(mIndoorMsg.toCharArray()));
            SwitchableLog.debug("testguide", "第二行诱导信息：" + mIndoorMsg);

        }
        calXYStart(list, paint);
        // The icon is vertically centred: with a 200 px high view and a 104 px icon (52 dp at
        // density 2), top = 100 - 52 = 48 and bottom = 152.
        if (dataModel.getGuideType() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    WNavR.getWhiteTurnIconDrawableIdByType(dataModel.getGuideType()));
            float destLeft = DensityUtil.dip2px(mContext, mXStartIcon);
            float destTop = getHeight() / 2 - DensityUtil.dip2px(mContext, ICON_WIDTH) / 2;
            float destRight = DensityUtil.dip2px(mContext, ICON_WIDTH) + destLeft;
            float destBottom = DensityUtil.dip2px(mContext, ICON_WIDTH) + destTop;
            RectF dst = new RectF(destLeft, destTop, destRight, destBottom);
            // A missing bitmap ends the draw before any text is painted.
            if (bitmap == null) {
                return;
            }
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                canvas.drawBitmap(bitmap, src, dst, null);
            } catch (Exception e) {
            }
        }
        // The first baseline starts at half the view height minus half of 13 dp.
        float h = getHeight() / 2 - DensityUtil.dip2px(mContext, 13.0f) / 2;
        setPaintColor(paint, COLOR_WHITE);
        // hasNumber picks the line gap further down: 34 dp (TEXT_SIZE + 12) with numbers, 26 dp
        // without.
        boolean hasNum = hasNumber(list);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            GuideLineText title = list.get(i).deepCopy();
            float w = DensityUtil.dip2px(mContext, mXStart);
            for (int j = 0; j < title.text.length; j++) {
                paint.setFakeBoldText(false);
                // On the first line, characters of type 1 or 4 are bold at 32 dp and the rest use
                // 22 dp. Every later line uses 16 dp, not bold.
                if (i == 0) {
                    if (title.type[j] == 1 || title.type[j] == 4) {
                        paint.setFakeBoldText(true);
                        paint.setTextSize(DensityUtil.dip2px(mContext, TEXT_SIZE + 10));
                    } else {
                        paint.setFakeBoldText(false);
                        paint.setTextSize(DensityUtil.dip2px(mContext, TEXT_SIZE));
                    }
                } else {
                    // 其余行字体改为16
                    paint.setFakeBoldText(false);
                    paint.setTextSize(DensityUtil.dip2px(mContext, SMALL_TEXT_SIZE));
                }
                if (title.text != null) {
                    paint.setShadowLayer(5.0f, 0.0f, 0.0f, Color.BLACK);
                    // Type 1 characters are drawn 3 px lower than the rest of the line.
                    if (title.type[j] == 1) {
                        canvas.drawText(title.text, j, 1, w, h + 3, paint);
                    } else {
                        canvas.drawText(title.text, j, 1, w, h, paint);
                    }
                }
                // The character is drawn before this check, so the one that crosses the limit
                // still appears and " ..." follows it. With a 1080 px screen at density 3, the
                // limit is 1080 - 270 = 810 px.
                if (w <= ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, SCREEN_MARGIN)) {
                    w += paint.measureText(String.valueOf(title.text[j]));
                } else {
                    canvas.drawText(" ...", w + paint.measureText(" ..."), h, paint);
                    break;
                }
            }
            // 在此判断了是否有数字
            h += hasNum ? DensityUtil.dip2px(mContext, TEXT_SIZE + 12)
                    : DensityUtil.dip2px(mContext, TEXT_SIZE + 4);
        }
        // Matches the save at the start of the method so the canvas state is restored for the
        // caller.
        canvas.restore();
    }

    /**
     * postInvalidate can be called off the UI thread; the redraw then hits the null-model check in
     * onDraw and paints nothing.
     */
    public void clearData() {
        dataModel = null;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        FileLogger.logDebugMessage("GuideTextView onDetachedFromWindow:" + this);

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 没有数据，不显示
        if (canvas == null || mContext == null || dataModel == null) {
            return;
        }
        // A non-empty indoor message, which updateData stores only when flag 4 is set, switches to
        // the indoor layout.
        if (!TextUtils.isEmpty(mIndoorMsg)) { //室内
            SwitchableLog.debug("testguide", "室内诱导更新");
            onDrawIndoor(canvas);
            return;
        }
        SwitchableLog.debug("testguide", "室外诱导更新");
        canvas.save();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.dip2px(mContext, TEXT_SIZE));
        // 画转向图标
        if (dataModel.getGuideType() != 0) {
            Bitmap bitmap = null;
            // With flag 2 set the icon is always white, skipping the uid and show-mode rules
            // below.
            if (NaviSettings.getInstance().isFlag2Set()) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        WNavR.getWhiteTurnIconDrawableIdByType(dataModel.getGuideType()));
            } else {
                if (dataModel.getUid() == WSegmentBrowseUtil.getCurUid()) {
                    // A null show mode ends the draw before any text is painted.
                    if (WSegmentBrowseUtil.getRouteShowMode() == null) {
                        return;
                    }
                    if (WSegmentBrowseUtil.getRouteShowMode()
                            == WRouteShowMode.REFRESH_SEGMENTBROWSE
                            || WSegmentBrowseUtil.getRouteShowMode()
                            == WRouteShowMode.GUIDING_TO_SEGMENTBROWSE
                            || WNavigator.getInstance().getNaviMode() == 4) {
                        // 刷新二搜或导航模式为4时，图标用灰色
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                WNavR.getGrayTurnIconDrawableIdByType(dataModel.getGuideType()));
                    } else {
                        // 当前页面白色渲染
                        bitmap = BitmapFactory.decodeResource(getResources(),
                                WNavR.getWhiteTurnIconDrawableIdByType(dataModel.getGuideType()));
                    }
                } else {
                    // 非当前页面，灰色渲染
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            WNavR.getGrayTurnIconDrawableIdByType(dataModel.getGuideType()));
                }
            }
            // The icon rectangle comes from the base view; a null rectangle also stops the draw
            // before the text.
            RectF dst = getIconRect(mContext);
            if (bitmap == null || dst == null) {
                return;
            }
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                canvas.drawBitmap(bitmap, src, dst, null);
            } catch (Exception e) {
            }
        }
        // 画文字
        int guideLineNum = getGuideLineNum(dataModel);
        if (dataModel.getGuideTexts() == null || dataModel.getGuideTexts().size() == 0) {
            return;
        }
        ArrayList<GuideLineText> list = dataModel.getGuideTexts();

        boolean hasNum = hasNumber(list);
        // 垂直居中画剩余行数的引导信息
        float h = getGuideTextYAxis(mContext, guideLineNum, hasNum);
        int size = list.size();
        // Text colour follows the uid and show-mode rules but not the flag 2 check used for the
        // icon, so with flag 2 set the icon can be white while the text is gray.
        if (dataModel.getUid() == WSegmentBrowseUtil.getCurUid()) {
            if (WSegmentBrowseUtil.getRouteShowMode() == WRouteShowMode.REFRESH_SEGMENTBROWSE
                    || WSegmentBrowseUtil.getRouteShowMode()
                    == WRouteShowMode.GUIDING_TO_SEGMENTBROWSE
                    || WNavigator.getInstance().getNaviMode() == 4) {
                // 刷新二搜或导航模式为4时，文字用灰色
                setPaintColor(paint, COLOR_GRAY);
            } else {
                // 当前页面白色渲染
                setPaintColor(paint, COLOR_WHITE);
            }
        } else {
            // 非当前页面，灰色渲染
            setPaintColor(paint, COLOR_GRAY);
        }
        for (int i = 0; i < size; i++) {
            GuideLineText title = list.get(i).deepCopy();
            float w = getGuideTextXAxis(mContext);
            // 某一行引导话术
            for (int j = 0; j < title.text.length; j++) {
                // Sets size and boldness for each character from the line count, hasNum and that
                // character's type.
                arrageGuideTextStyle(mContext, size, paint, hasNum, title.type[j]);
                // 某个字
                if (title.text != null) {
                    canvas.drawText(title.text, j, 1, w, h, paint);
                }
                // Same truncation as the indoor path: once the limit is passed, " ..." is drawn
                // and the rest of the line is skipped.
                if (w <= ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, SCREEN_MARGIN)) {
                    w += paint.measureText(String.valueOf(title.text[j]));
                } else {
                    // 超出指定位置，最后面加...
                    canvas.drawText(" ...", w + paint.measureText(" ..."), h, paint);
                    break;
                }
            }
            // The line gap depends only on hasNum, so every line is spaced the same.
            h += getLineGap(mContext, hasNum);
        }
        canvas.restore();
    }

    /**
     * The model is replaced outright, so a null guideModel makes the view draw nothing.
     */
    public void updateData(WRouteMessageModel guideModel, String msg) {
        if (dataModel == null) {
            dataModel = new WRouteMessageModel();
        }
        dataModel = guideModel;
        // Without flag 4 the indoor message is set to empty, which keeps onDraw on the outdoor
        // path.
        if (NaviSettings.getInstance().isFlag4Set()) {
            mIndoorMsg = msg;
        } else {
            mIndoorMsg = "";
        }
        // Requests a redraw so that onDraw reads the new model and message.
        postInvalidate();
    }
}
