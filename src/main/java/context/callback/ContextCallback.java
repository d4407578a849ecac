package context.callback;

import android.content.Context;

/**
 * Implementations receive a Context together with the AttachCallback callback through attach.
 */
public interface ContextCallback {

    String getKey();

    void attach(Context context, AttachCallback data);
}
