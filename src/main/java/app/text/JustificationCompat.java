/*
 * Forwards a justification mode to a StaticLayout.Builder and returns that builder for chaining.
 */
package app.text;

import android.text.StaticLayout;

public final class JustificationCompat {

    public static StaticLayout.Builder setJustification(StaticLayout.Builder builder, int justificationMode) {
        return builder.setJustificationMode(justificationMode);
    }

}
