/*
 * Detects address-book changes and prepares contact photos. checkContactsChanged joins the VERSION
 * column of every raw contact, hashes it with MD5 and compares the hash with the one kept in
 * VoicePrefs. loadContactPhoto decodes a contact's stored photo blob, and toCircleBitmap crops any
 * bitmap to a centred circle. The static methods share no state with the instance fields.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.baidu.baidumaps.voice2.utils.VoicePrefs;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.MD5;

import java.util.List;

public class ContactUtils {
    private Context context;
    public List<ContactsContract.Contacts> contacts;

    public ContactUtils(Context context) {
        this.context = context;
    }

    /**
     * 读取通讯录版本号。通讯录版本号作为判断通讯录是否更新的逻辑依据。
     */
    private static String readRawContactVersions() {
        // Declared outside the try so the finally block can close it however the loop ends.
        Cursor cur = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            cur = AppContextProvider.getContext()
                    .getContentResolver()
                    .query(ContactsContract.RawContacts.CONTENT_URI,
                            null, //要查询的列
                            null,// where语句
                            null, //语句中占位符的值
                            null); //排序
            // A null cursor makes this throw; the catch then falls through, and the method returns
            // whatever the buffer holds, here the empty string.
            while (cur.moveToNext()) {
                // Versions are appended in provider order with no separator, so an edited, added
                // or removed raw contact changes the joined string and therefore its hash.
                stringBuffer.append(cur.getString(cur.getColumnIndex(ContactsContract.RawContacts.VERSION)));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return stringBuffer.toString();
    }


    /**
     * Looks up the Data row of the photo MIME type for the contact id and decodes only the first
     * row. It returns null when the query yields no cursor or no row, when the blob is null, or
     * when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadContactPhoto(ContentResolver mResolver, String contactId) {
        Bitmap bitmap = null;
        // 使用通讯录id去查询图片
        Cursor phoneCursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                // 列名
                new String[] {
                        ContactsContract.CommonDataKinds.Photo.PHOTO
                },
                // 图片在数据表中的两个组成字段
                ContactsContract.CommonDataKinds.Photo.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='"
                        + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                // 对应字段的赋值
                new String[] {
                    String.valueOf(contactId)
                }, null);

        if (phoneCursor != null) {
            if (phoneCursor.getCount() > 0) {
                phoneCursor.moveToFirst();
                byte[] photoBytes = phoneCursor.getBlob(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
                if (photoBytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                }


            }
            phoneCursor.close();
        }

        return bitmap;
    }

    /**
     * Compares the contact hash with the stored one and saves the new value. The first call
     * (nothing stored) saves it and returns true. A match returns false, and a mismatch saves the
     * new hash and returns true. So calling it consumes the change: a second call with no edits in
     * between returns false.
     */
    public static Boolean checkContactsChanged() {
        String contactVersions = ContactUtils.readRawContactVersions();
        String md5Versions = MD5.getMD5String(contactVersions);

        String oldVersions = VoicePrefs.getContactsOldVersion(AppContextProvider.getContext());
        if (TextUtils.isEmpty(oldVersions)) {
            VoicePrefs.setContactsOldVersion(AppContextProvider.getContext(), md5Versions);
            return true;
        }

        if (md5Versions.equals(oldVersions)) {
            return false;
        }

        VoicePrefs.setContactsOldVersion(AppContextProvider.getContext(), md5Versions);

        return true;
    }

    /**
     * Keeps the largest centred square of the input and masks it to a circle, on an output the
     * same size as the input with transparent corners. Example: for a 200x100 bitmap, left =
     * (200-100)/2 = 50, so the rect is 50..150 by 0..100 with radius 100/2 = 50. The radius uses
     * integer division first, so a side of 101 gives 50.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx = (float) (height / 2);
        int left, top, right, bottom;

        if (width > height) {
            left = (width - height) / 2;
            top = 0;
            right = left + height;
            bottom = height;
        } else if (height > width) {
            roundPx = (float) (width / 2);

            left = 0;
            top = (height - width) / 2;
            right = width;
            bottom = top + width;
        } else {
            left = 0;
            top = 0;
            right = width;
            bottom = height;
        }

        // The output matches the input size, so the source rect can double as the destination
        // rect.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect src = new Rect(left, top, right, bottom);
        final Rect dst = src;
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        // Clears the output to fully transparent so that everything outside the mask stays empty.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(color);

        // This draws the opaque rounded-rect mask; only its alpha matters, so the grey colour
        // never shows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the bitmap's pixels only where the mask was drawn, which cuts out the
        // circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);

        return output;
    }
}
