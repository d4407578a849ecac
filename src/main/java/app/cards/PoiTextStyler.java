package app.cards;

import android.text.TextUtils;

import com.baidu.entity.pb.SusvrResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PoiTextStyler {

    public static void decorateElement(SusvrResponse.PoiElement element, SusvrResponse susvrResponse) {
        // Empty or null fields are skipped, so replaceStyleTags only sees non-empty text here.
        if (!TextUtils.isEmpty(element.getPoiName())) {
            element.setPoiName(replaceStyleTags(element.getPoiName(), susvrResponse));
        }

        if (!TextUtils.isEmpty(element.getDisplayQuery())) {
            element.setDisplayQuery(replaceStyleTags(element.getDisplayQuery(), susvrResponse));
        }

        if (!TextUtils.isEmpty(element.getLine1Column2())) {
            element.setLine1Column2(replaceStyleTags(element.getLine1Column2(), susvrResponse));
        }
    }

    public static String replaceStyleTags(String strText, SusvrResponse response) {
        if (response == null) return strText;
        Pattern p = Pattern.compile("<s_(\\d+)>(.*?)</s_(\\d+)>");
        Matcher m = p.matcher(strText);
        StringBuffer sb = new StringBuffer();
        int index;
        boolean result = m.find();
        while (result) {
            index = Integer.parseInt(m.group(1));
            if (index >= response.getDisplayStylesCount() || index < 0) {
                // quoteReplacement keeps any "$" or "\" in the text literal instead of reading it
                // as a group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group(2)));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement(response.getDisplayStyles(index).replace("TODO", m.group(2))));
            }
            result = m.find();

        }
        // Text after the last tag, or the whole string when no tag matched, is copied unchanged.
        m.appendTail(sb);
        return sb.toString();
    }
}
