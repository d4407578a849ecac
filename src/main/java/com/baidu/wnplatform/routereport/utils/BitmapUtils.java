/*
 * Turns a picked image uri, a file-backed uri or raw camera bytes into a saved JPEG for upload
 * plus a small preview bitmap, returned together in ProcessResult. The uri flows decode the image,
 * sampling it when large, then shrink it by repeated JPEG recompression, apply EXIF rotation and
 * save it. They then decode a second, separately sampled preview capped at 400x300. rotateBitmap
 * recycles its input whenever it returns a different bitmap, so callers use only its return value.
 */
package com.baidu.wnplatform.routereport.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    public static final int MAX_WIDTH = 400;
    public static final int MAX_HEIGHT = 300;

    /**
     * Builds the preview in two passes. A bounds-only pass reads the size, then a second stream
     * decodes with an integer sample size, and scaleBitmap caps the result at MAX_WIDTH by
     * MAX_HEIGHT. Returns null when the second decode fails.
     */
    private Bitmap decodeSampledBitmap(ContentResolver resolver, Uri imgs_uri) throws IOException {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream decodeS1 = resolver.openInputStream(imgs_uri);
        BitmapFactory.decodeStream(decodeS1, null, opts);
        opts.inJustDecodeBounds = false;
        int bmpWidth = opts.outWidth;
        int bmpHeight = opts.outHeight;
        // Example: 1200x900 is landscape and wider than 400, so maxSize is 1200/400 = 3; 300x900
        // gives 900/300 = 3; a square image matches neither branch and keeps 1.
        int maxSize = 1;
        // compress picture with inSampleSize
        if (bmpWidth > bmpHeight && bmpWidth > MAX_WIDTH) {
            maxSize = bmpWidth / MAX_WIDTH;
        } else if (bmpWidth < bmpHeight && bmpHeight > MAX_HEIGHT) {
            maxSize = bmpHeight / MAX_HEIGHT;
        }
        if (maxSize <= 0) {
            maxSize = 1;
        }
        if(decodeS1 != null) {
            decodeS1.close();
        }
        opts.inSampleSize = maxSize;
        InputStream decodeS2 = resolver.openInputStream(imgs_uri);
        Bitmap bm = BitmapFactory.decodeStream(decodeS2, null, opts);
        if (bm == null) {
            return null;
        }
        // The intermediate decode is freed only when scaling produced a new bitmap; an image
        // already under both limits is returned itself.
        Bitmap result = scaleBitmap(bm, MAX_HEIGHT, MAX_WIDTH);
        if(bm != result) {
            bm.recycle();
        }
        if(decodeS2 != null) {
            decodeS2.close();
        }
        return result;
    }

    /**
     * compress bitmap to about 200kb, halving the JPEG quality on each pass
     *
     * @param bm bitmap
     * @throws IOException
     */
    public static Bitmap compressToLimit(Bitmap bm) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression quality parameter
        int options = 100;
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options = 64;
        // Encodes at quality 100, then 64, 32, 16, 8, 4 and 2, stopping at the first size of 200
        // KB or less or after quality 2. The KB count uses integer division, so up to 205,823
        // bytes passes. The result is a new bitmap decoded from the last JPEG, and the input
        // bitmap is not recycled.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            // 压缩options%，把压缩后的数据存放到baos中
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options = options / 2;
            if (options <= 1) {
                break;
            }
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把ByteArrayInputStream数据生成图片
        Bitmap decodeBitmap = BitmapFactory.decodeStream(isBm, null, null);

        baos.flush();
        baos.close();
        return decodeBitmap;
    }

    /**
     * Maps the EXIF orientation of a file path to clockwise degrees. Only the three plain
     * rotations are recognised; every other value, including mirrored orientations, and any read
     * error give 0.
     */
    private int getExifRotation(String imgPath) {
        int digree = 0;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // Determine whether the image has a rotation angle, do not display no rotation
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }

    private int getExifRotationFromUri(ContentResolver resolver, Uri uri) {
        // The InputStream constructor of ExifInterface exists only from API 24, so older devices
        // skip rotation and report 0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        int digree = 0;
        try {
            InputStream ins = resolver.openInputStream(uri);
            ExifInterface exif = new ExifInterface(ins);
            // Determine whether the image has a rotation angle, do not display no rotation
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return digree;
    }

    private String getExternalImageDir() {
        return SysOSAPIv2.getInstance().getExternalFilesDir() + "/" + new Object().hashCode();
    }

    private String getImageSavePath() {
        // The file name is the hash code of a new Object, so successive calls normally yield
        // different names in the data directory.
        return StorageSettings.getInstance().getCurrentStorage().getDataPath() + "/" +
                new Object().hashCode();
    }

    private boolean isLargeImage(int width, int height, int factor) {
        // 先计算直接解析出图片的内存开销 单位： Kb
        int memoryConsume = width * height * factor / 1024;

        if (memoryConsume > 200) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns origin unchanged for 0 degrees or when the rotated copy cannot be allocated.
     * Otherwise origin is recycled and only the returned bitmap may be used.
     */
    private Bitmap rotateBitmap(Bitmap origin, int degree) {

        if (degree == 0) {
            return origin;
        }

        Matrix martix = new Matrix();
        martix.postRotate(degree);
        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), martix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if(newBitmap == null) {
            newBitmap = origin;
        }
        if(origin != newBitmap) {
            origin.recycle();
        }
        return newBitmap;
    }

    private Bitmap decodeBitmapForUpload(ContentResolver resolver, Uri uri)
            throws FileNotFoundException {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream inMediaStream = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(inMediaStream, null, opts);

        opts.inJustDecodeBounds = false;
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        // Size is judged at 4 bytes per pixel although the decode below uses the 2-byte RGB_565
        // format, so images above roughly 51,200 pixels get sampled by 2.
        boolean isLarge = isLargeImage(bitmapWidth, bitmapHeight, 4);
        try {
            // A second stream is opened because the bounds pass consumed the first one.
            inMediaStream = resolver.openInputStream(uri);
            opts.inJustDecodeBounds = false;
            // 使用 RGB_565 解码
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            if (isLarge) {
                // 大图按 2 倍抽样
                opts.inSampleSize = 2;
            }
            return BitmapFactory.decodeStream(inMediaStream, null, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales so the longer side fits its limit, keeping the aspect ratio; a square uses the width
     * limit. With maxHeight 300 and maxWidth 400, 800x600 (width x height) uses 400/800 = 0.5 and
     * becomes 400x300, and a 450x600 portrait uses 300/600 = 0.5 and becomes 225x300. A bitmap
     * strictly under both limits is returned itself, and the input is never recycled here.
     */
    public Bitmap scaleBitmap(Bitmap bit, int maxHeight, int maxWidth) {
        if (bit == null) {
            return null;
        }
        int bitHeight = bit.getHeight();
        int bitWidth = bit.getWidth();
        if (bitHeight < maxHeight && bitWidth < maxWidth) {
            return bit;
        }
        float sx;
        float sy;
        float compressRatio;
        if (bitHeight > bitWidth) {
            compressRatio = (float) maxHeight / (float) bitHeight;
        } else {
            compressRatio = (float) maxWidth / (float) bitWidth;
        }
        sx = sy = compressRatio;

        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bit, 0, 0, bitWidth, bitHeight, matrix, true);
    }

    /**
     * resultType 0 marks a gallery picture. Rotation is read from the uri's EXIF, so below API 24
     * neither the saved file nor the preview is rotated.
     */
    public ProcessResult processUriForUpload(ContentResolver resolver, Uri uri) throws Exception {
        ProcessResult result = new ProcessResult();

        Bitmap bm = decodeBitmapForUpload(resolver, uri);

        Bitmap compressedBm = compressToLimit(bm);
        int exifRotation = getExifRotationFromUri(resolver, uri);
        Bitmap rotatedBm = rotateBitmap(compressedBm, exifRotation);
        // Frees the full-size decode; the saved image comes from the compressed copy.
        if(bm != rotatedBm) {
            bm.recycle();
        }
        String path = getImageSavePath();
        String savePath = saveBitmapToFile(rotatedBm, path);

        // The preview is decoded again from the uri rather than from rotatedBm, which is recycled below.
        Bitmap bpt = decodeSampledBitmap(resolver, uri);
        exifRotation = getExifRotationFromUri(resolver, uri);
        bpt = rotateBitmap(bpt, exifRotation);

        result.bitmap = bpt;
        result.filePath = savePath;
        result.resultType = 0;

        // rotatedBm is already on disk and the preview was decoded separately, so it is no longer
        // needed.
        if(rotatedBm != null && !rotatedBm.isRecycled()) {
            rotatedBm.recycle();
        }
        return result;
    }

    /**
     * Same flow as processUriForUpload, but EXIF rotation is read from the given file path, which
     * works on every API level. The path is used only for EXIF: pixels still come from the uri,
     * and the JPEG is saved to a new storage path.
     */
    public ProcessResult processUriWithPath(ContentResolver resolver, Uri uri, String path) throws Exception {
        ProcessResult result = new ProcessResult();

        Bitmap bm = decodeBitmapForUpload(resolver, uri);

        Bitmap compressedBm = compressToLimit(bm);
        int exifRotation = getExifRotation(path);
        Bitmap rotatedBm = rotateBitmap(compressedBm, exifRotation);
        if(bm != rotatedBm) {
            bm.recycle();
        }
        String savePath_ = getImageSavePath();
        String savePath = saveBitmapToFile(rotatedBm, savePath_);

        Bitmap bpt = decodeSampledBitmap(resolver, uri);
        exifRotation = getExifRotation(path);
        bpt = rotateBitmap(bpt, exifRotation);

        result.bitmap = bpt;
        result.filePath = savePath;
        result.resultType = 0;

        if(rotatedBm != null && !rotatedBm.isRecycled()) {
            rotatedBm.recycle();
        }
        return result;
    }

    /**
     * Handles camera bytes with no EXIF rotation, and scales the preview from the compressed
     * bitmap instead of decoding again. resultType 1 marks a photo taken.
     */
    public ProcessResult processBytes(byte[] bytes) throws Exception {

        ProcessResult result = new ProcessResult();

        Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Bitmap compressedBm = compressToLimit(bm);
        if(bm != compressedBm) {
            bm.recycle();
        }
        String savePath = saveBitmapToFile(compressedBm, getImageSavePath());
        Bitmap bpt = scaleBitmap(compressedBm, MAX_HEIGHT, MAX_WIDTH);
        // When the compressed image is already under 400x300, scaleBitmap returns it as the
        // preview, so it must not be recycled.
        if(bpt != compressedBm) {
            compressedBm.recycle();
        }

        result.bitmap = bpt;
        result.filePath = savePath;
        result.resultType = 1;
        return result;
    }

    /**
     * Writes the bitmap as JPEG at quality 30, on top of any reduction from compressToLimit, and
     * returns the path. A null bitmap or path writes nothing and returns null.
     */
    public String saveBitmapToFile(Bitmap bitmap, String _path) throws IOException {

        if (bitmap == null || _path == null) {
            return null;
        }

        File file = new File(_path);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream out = new FileOutputStream(file);

        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
        out.flush();
        out.close();

        return _path;
    }

    /**
     * resultType stays -1 until one of the process methods sets it.
     */
    public static class ProcessResult {

        // 图片文件路径
        public String filePath = null;
        // 照片对应的缩略图 Bitmap
        public Bitmap bitmap = null;
        // 结果类型：0 - 图片，1 - 拍照
        public int resultType = -1;
    }

}
