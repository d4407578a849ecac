/*
 * Static helpers for text views and related app lookups: label normalization, filling a search
 * node from the current location, the container activity, a density ratio, line counting, text
 * width and hex alpha formatting. The line count builds an offline layout from the view's text,
 * paint and spacing. On API 23 and up it uses StaticLayout.Builder, below that the older
 * constructor. The result is then capped at the view's max lines.
 */
package app.text;

import android.content.res.Resources;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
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

public class TextViewUtils {

    public static String normalizeLabel(String str) {
        Resources resource = BaiduMapApplication.getInstance().getResources();
        // Returns the second resource string when str equals the first, otherwise str itself; a
        // null str compares unequal and comes back as null.
        return resource.getString(2131822149).equals(str) ? resource.getString(2131822103) : str;
    }

    public static CommonSearchNode fillMyLocation(CommonSearchNode node) {
        // Only a node with this exact keyword, and only while a valid fix exists, is filled;
        // otherwise it is returned unchanged. The node is modified in place, and both city id
        // fields get the same value.
        if ("我的位置".equals(node.keyword) && LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
            node.pt = new Point(loc.longitude, loc.latitude);
            node.floorId = loc.floorId;
            node.buildingId = loc.buildingId;
            node.cityID = String.valueOf(RouteUtil.getCurrentLocalCityId());
            node.cityId = RouteUtil.getCurrentLocalCityId();
        }
        return node;
    }

    public static FragmentActivity getTopFragmentActivity() {
        // A null container comes back as null; a container that is not a FragmentActivity throws
        // ClassCastException.
        return (FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public static int getDipRatio() {
        int fivePx = ScreenUtils.dip2px(5);
        int zeroPx = ScreenUtils.dip2px(0);
        // Ratio of 40 dp to 5 dp in pixels, with dip2px(0) subtracted as a baseline. If these
        // return 80, 10 and 0, the result is 8. Integer division drops any remainder.
        return ScreenUtils.dip2px(40) / (fivePx - zeroPx);
    }

    private static StaticLayout createStaticLayout(TextView textView, int width) {
        // Pre-API-23 path: the last width argument also serves as the ellipsized width.
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding(), textView.getEllipsize(), width);
    }

    @RequiresApi(23)
    private static StaticLayout createBuilderLayout(TextView textView, int width) {
        // A getMaxLines of -1 is mapped to Integer.MAX_VALUE so the builder does not cap the line
        // count.
        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // setJustificationMode exists only from API 26, so the call goes through
        // JustificationCompat behind this check.
        if (Build.VERSION.SDK_INT >= 26) {
            JustificationCompat.setJustification(builder, textView.getJustificationMode());
        }
        // Ellipsizing is configured only when the view has an ellipsize mode and no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null)
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        return builder.build();
    }

    public static int getVisibleLineCount(TextView textView, int measuredWidth) {
        // Compound padding on both sides is removed so the layout width matches the text area
        // inside the view.
        int width = measuredWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        Layout layout;
        if (Build.VERSION.SDK_INT >= 23) {
            layout = TextViewUtils.createBuilderLayout(textView, width);
        } else {
            layout = TextViewUtils.createStaticLayout(textView, width);
        }
        int lineCount = layout.getLineCount();
        int maxLines = textView.getMaxLines();
        // Returns the smaller value, e.g. 5 laid-out lines with maxLines 3 gives 3.
        return maxLines > lineCount ? lineCount : maxLines;
    }

    public static float measureTextWidth(TextView textView, String str) {
        int size = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The view is measured unconstrained first. The returned width comes from the paint
        // measuring str alone, not the view's own text, and is also logged.
        textView.measure(size, size);
        float width = textView.getPaint().measureText(str);
        SwitchableLog.log("testmeasure", String.valueOf(width));
        return width;
    }

    public static String percentToHexAlpha(int percent) {
        // Scales 0–100 to 0–255 and rounds. For example, 50 gives 127.5, rounded to 128, hex 80; 5
        // gives 12.75, rounded to 13, hex d, padded and upper-cased to 0D.
        String alpha = Integer.toHexString(Math.round(percent * 255 * 1.0f / 100));
        if (alpha.length() < 2) {
            alpha = "0" + alpha;
        }
        alpha = alpha.toUpperCase();
        return alpha;
    }

}
