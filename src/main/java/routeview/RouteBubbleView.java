/*
 * A custom view that inflates a layout into itself and fills its text view with a route summary
 * from a RouteHistoryItem: the keyword of toAddressSearchNode(), an inline icon, the keyword of
 * toSearchNode(), then the category text if present. All the work happens once in the constructor,
 * so later changes to the item are not shown.
 */
package routeview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.model.RouteHistoryItem;

public class RouteBubbleView extends RelativeLayout {
    private RouteHistoryItem routeInfo;

    public RouteBubbleView(Context context, RouteHistoryItem routeInfo) {
        super(context);
        this.routeInfo = routeInfo;
        buildRouteText(context);
    }

    // Renders "start [arrow icon] end" plus an optional suffix on two lines.
    private void buildRouteText(Context context) {
        // Inflating with this view as root attaches the layout's children to it, and the text view
        // is then found among them by resource id.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(2131559241, this).findViewById(2130840832);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(this.routeInfo.toAddressSearchNode().keyword).append(" ");
        // The "[->]" placeholder only reserves four characters, and the ImageSpan over exactly
        // that range draws the icon in their place. For example, a first keyword "A" gives
        // arrowStart 2 and arrowEnd 6.
        int arrowStart = spannableStringBuilder.length();
        spannableStringBuilder.append("[->]");
        int arrowEnd = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(new ImageSpan(context, 2131362658, ImageSpan.ALIGN_BASELINE), arrowStart, arrowEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ").append(this.routeInfo.toSearchNode().keyword);
        String suffix = this.routeInfo.getCategory();
        // The category is appended straight after the second keyword, with no separator.
        if (suffix != null && suffix.length() > 0) {
            spannableStringBuilder.append(suffix);
        }
        // A long route is cut at two lines with a trailing ellipsis; valueOf("END") resolves to
        // TruncateAt.END.
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setText(spannableStringBuilder);
    }
}
