/*
 * Static helpers for search and text views. One fills a "my location" search node from the current
 * fix, and one maps a location name between two string resources. Others compute how many lines a
 * TextView will show by building a StaticLayout that mirrors its settings, with separate builders
 * for API 23+ and older, and measure text width. The rest convert a 0–100 percentage to a
 * two-digit hex alpha.
 */
package app.textlayout;

import android.content.res.Resources;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.text.JustificationCompat;

/**
 * 搜索用工具类
 *
 */
public class TextViewUtils {

    /**
     * "我的位置"节点填充为当前定位坐标
     */
    public static CommonSearchNode fillMyLocation(CommonSearchNode node) {
        // Only a node whose keyword matches, and only while a valid fix exists, is filled;
        // otherwise the node is returned unchanged.
        if ("我的位置".equals(node.keyword) && LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            // Point takes longitude first, then latitude.
            node.pt = new Point(locData.longitude, locData.latitude);
            node.floorId = locData.floorId;
            node.buildingId = locData.buildingId;
            // Both city fields are set from the same current city id, one as a string and one as
            // an int.
            node.cityID = String.valueOf(RouteUtil.getCurrentLocalCityId());
            node.cityId = RouteUtil.getCurrentLocalCityId();
        }
        return node;
    }

    public static FragmentActivity getTopActivity() {
        // The cast throws ClassCastException if the container activity is not a FragmentActivity.
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public static String resolveMyLocationName(String name) {
        Resources resources = BaiduMapApplication.getInstance().getResources();
        // 与第一个字符串资源相同时替换为第二个字符串资源
        return resources.getString(2131822149).equals(name) ?
                resources.getString(2131822103) : name;
    }

    public static int computeVisibleLines(TextView view, int width) {
        StaticLayout staticLayout;
        int maxLines = 0;

        // The compound paddings (padding plus drawables) are taken off first, so the layout wraps
        // in the same width the text gets. For example, 300 minus 10 and 10 gives 280.
        width = width - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        if (Build.VERSION.SDK_INT >= 23) {
            staticLayout = buildLayoutApi23(view, width);
        } else {
            staticLayout = buildLegacyLayout(view, width);
        }

        int lineCount = staticLayout.getLineCount();
        int viewMaxLines = view.getMaxLines();
        // Returns the view's max lines unless that exceeds the laid-out line count. For example, 5
        // wrapped lines with maxLines 3 gives 3, and with maxLines 10 gives 5.
        if (viewMaxLines > lineCount) {
            maxLines = lineCount;
        } else {
            maxLines = viewMaxLines;
        }

        return maxLines;
    }

    @RequiresApi(23)
    private static StaticLayout buildLayoutApi23(TextView view, int width) {
        // Copies the view's spacing, font padding, break strategy and hyphenation, so the line
        // breaks match what the TextView would draw.
        StaticLayout.Builder layout = StaticLayout.Builder.obtain(view.getText(), 0, view.getText().length(), view.getPaint(), width);
        layout.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(view.getIncludeFontPadding())
                .setBreakStrategy(view.getBreakStrategy())
                .setHyphenationFrequency(view.getHyphenationFrequency())
                .setMaxLines(view.getMaxLines() == -1 ? Integer.MAX_VALUE : view.getMaxLines());

        if (Build.VERSION.SDK_INT >= 26) {
            // Justification can only be set on the builder from API 26.
            JustificationCompat.setJustification(layout, view.getJustificationMode());
        }

        // Ellipsizing is applied only to non-editable text, that is with no KeyListener, using the
        // same width as the layout.
        if (view.getEllipsize() != null && view.getKeyListener() == null) {
            layout.setEllipsize(view.getEllipsize());
            layout.setEllipsizedWidth(width);
        }

        return layout.build();
    }

    /**
     * Pre-23 constructor, with no max-lines option, so the line count here is the full wrapped
     * count before capping in computeVisibleLines.
     */
    private static StaticLayout buildLegacyLayout(TextView view, int width) {
        return new StaticLayout(view.getText(),
                0,
                view.getText().length(),
                view.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                view.getLineSpacingMultiplier(),
                view.getLineSpacingExtra(),
                view.getIncludeFontPadding(),
                view.getEllipsize(),
                width);
    }

    /**
     * 测量文字大小，打印log
     */
    public static float measureTextWidth(TextView mContent, String mTest) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The view is measured unconstrained first, but the width returned comes from the paint
        // measuring mTest alone, not the view's own text.
        mContent.measure(w, h);
        TextPaint textPaint = mContent.getPaint();
        float width = textPaint.measureText(mTest);
        SwitchableLog.log("testmeasure", String.valueOf(width));
        return width;
    }

    public static int getScaleFactor() {
        // Integer division of the pixel sizes of 40 dp and 5 dp, so the result is truncated. For
        // example, at a scale of 3, 120 / 15 = 8.
        return ScreenUtils.dip2px(40) / (ScreenUtils.dip2px(5) - ScreenUtils.dip2px(0));
    }

    public static String alphaToHex(int progress) {
        // Maps a 0–100 percent onto 0–255 and rounds. For example, 50 gives 127.5, which rounds to
        // 128, which is "80".
        String tmp = Integer.toHexString(Math.round(progress * 255 * 1.0f / 100.0f));
        if (tmp.length() < 2) {
            // Pads single hex digits so the result is always two characters. For example, 5 gives
            // 13, which is "d", which becomes "0D".
            tmp = "0" + tmp;
        }
        return tmp.toUpperCase();
    }

}
