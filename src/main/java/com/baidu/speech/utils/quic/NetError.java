/*
 * Turns network failures into numeric codes. getInternalErrorCode reads an internal error code
 * from an exception whose class is loaded by name at runtime; that class is cached in a static
 * field it shares with instanceOf. netErrorToAsrError maps a raw network code, together with the
 * connection type, onto a separate set of codes.
 */
package com.baidu.speech.utils.quic;

import java.lang.reflect.Method;

/**
 * 处理底层传过来的错误码
 */

public final class NetError {
    public static final int ERR_CONNECTION_RESET = -101;
    public static final int ERR_CONNECTION_CLOSED = -100;
    public static final int ERR_TIMED_OUT = -7;
    public static final int ERR_NAME_NOT_RESOLVED = -105;
    public static final int ERR_INTERNET_DISCONNECTED = -106;
    public static final int ERR_ADDRESS_UNREACHABLE = -109;
    public static final int ERR_CONNECTION_TIMED_OUT = -118;

    private static Class sUrlRequestErrorClazz;

    private NetError() {
    }

    public static int getInternalErrorCode(Object error) {
        // A null object, any object that is not an instance, or a class that cannot be loaded all
        // give 0.
        if (!instanceOf(error)) {
            return 0;
        }
        try {
            if (null == sUrlRequestErrorClazz) {
                sUrlRequestErrorClazz = Class.forName("com.baidu.turbonet.net.UrlRequestException");
            }
            Method method = sUrlRequestErrorClazz.getDeclaredMethod("getCronetInternalErrorCode");
            // The Integer result is unboxed here. Any exception during the lookup or the
            // invocation is caught and also yields 0.
            return (int) (method.invoke(error));
        } catch (Exception e) {
        }
        return 0;
    }

    private static boolean instanceOf(Object error) {
        if (null == sUrlRequestErrorClazz) {
            try {
                sUrlRequestErrorClazz = Class.forName("com.baidu.turbonet.net.UrlRequestException");
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return sUrlRequestErrorClazz.isInstance(error);
    }

    public static int netErrorToAsrError(int netError, int netType) {
        switch (netError) {
            // Only the connection timeout depends on netType: 1 gives 1003 and any other value
            // gives 1005. Unlisted codes, ERR_TIMED_OUT among them, fall through to 2100.
            case ERR_CONNECTION_TIMED_OUT:
                if (netType == 1) {
                    return 1003;
                } else {
                    return 1005;
                }
            case ERR_NAME_NOT_RESOLVED:
                return 5004;
            default:
                return 2100;
        }
    }
}
