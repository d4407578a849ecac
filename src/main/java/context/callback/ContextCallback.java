package context.callback;

import android.content.Context;

/**
 * Implementations receive a Context together with the BubbleData2 callback through attach.
 */
public interface ContextCallback {

    String getKey();

    void attach(Context context, BubbleData2 data);
}
