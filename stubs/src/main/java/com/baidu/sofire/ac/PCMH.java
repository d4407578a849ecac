// Stand-in for the security SDK's helpers: ids from the device id, reversible Base64 in place of its local cipher, and no service to post to.
package com.baidu.sofire.ac;

import android.content.Context;
import android.util.Base64;
import android.util.Pair;

import com.baidu.android.common.util.DeviceId;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class PCMH {

    /** The device id as both the stored and the current id. */
    public static Pair<String, String> gzds(Context context) {
        String id = DeviceId.getCUID(context);
        return new Pair<String, String>(id, id);
    }

    public static void ducf(Context context) {
    }

    public static String localEncrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String localDecrypt(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** There is no security service: the reply is always empty. */
    public static String httpPost(Context context, String path, String body, boolean encrypt,
                                  HashMap<String, String> headers) {
        return "";
    }
}
