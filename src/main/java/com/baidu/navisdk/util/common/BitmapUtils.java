/*
 * Wraps four BitmapFactory decoders so that an OutOfMemoryError while decoding becomes a null
 * return, which callers must treat the same as a failed decode.
 */
package com.baidu.navisdk.util.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 解码过程中，当处理大图片时，容易出现内存不足，添加防护：内存不足时返回 null
 */
public class BitmapUtils {
    public static Bitmap decodeByteArray(byte[] data) {
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (final OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeFile(final String pathName) {
        try {
            return BitmapFactory.decodeFile(pathName);
        } catch (final OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeResource(final Resources resources, final int id) {
        try {
            return BitmapFactory.decodeResource(resources, id);
        } catch (final OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Unlike the other decoders, this one takes ownership of the stream: it is closed in the
     * finally block whether decoding succeeded, returned null or ran out of memory, and a failure
     * to close is only printed.
     */
    public static Bitmap decodeStream(final InputStream is) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } catch (final OutOfMemoryError e) {
            // 内存不足时返回 null
        } finally {
            try {
                is.close();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }
}
