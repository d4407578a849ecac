/*
 * Walks the regex matches from left to right, copying the text between them and emitting an arrow
 * only for a match that is exactly "right".
 */
package textspan;

import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the marker tokens a text carries (those the regex matches) into what is shown: "right"
 * becomes an arrow between two parts, every other token is dropped.
 */
public class RegexHighlighter {

    public static CharSequence highlight(CharSequence text, String regex) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = Pattern.compile(regex).matcher(text);
        int last = 0;
        while (m.find()) {
            sb.append(text, last, m.start());
            // Example: with the regex right|bold, "A1rightB2bold" becomes "A1 → B2".
            if ("right".equals(m.group())) {
                sb.append(" → ");
            }
            last = m.end();
        }
        sb.append(text, last, text.length());
        return sb;
    }
}
