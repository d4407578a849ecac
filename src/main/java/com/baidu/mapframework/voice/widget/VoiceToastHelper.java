/*
 * Holds static toast and text-view references, plus a reflection helper that reads private fields
 * of an object.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class VoiceToastHelper {

    private static Toast toast;
    private static TextView primaryView;
    private static TextView secondaryView;

    public static String message;

    public static void showToast(Context context, int duration, boolean isBottom, boolean customButton, String message) {

    }

    /**
     * Reads only fields declared on the object's runtime class itself, not inherited ones, after
     * making the field accessible. A missing field throws NoSuchFieldException.
     */
    private static Object getPrivateField(Object toastObj, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = toastObj.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(toastObj);
        }
        return null;
    }


}
