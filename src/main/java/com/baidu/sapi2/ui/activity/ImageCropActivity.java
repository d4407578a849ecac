/*
 * Lets the user crop a chosen image to a square and upload it as the signed-in account's portrait,
 * then return the encoded bytes to the caller. onCreate sets up the image cache and calls
 * setupViews. setupViews loads the image from the intent's data Uri, reads EXIF data from its file
 * path on a concurrent task when a path can be resolved, and then hands bitmap and EXIF to the
 * crop view on a looper task with a fixed 1:1 ratio. Save runs savePortrait, which shrinks and
 * JPEG-encodes the crop off the main thread and uploads it. After a successful upload, getUserInfo
 * caches the bitmap under the portrait URL and finishes with RESULT_OK and the bytes under
 * EXTRA_IMAGE.
 */
package com.baidu.sapi2.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.sandbox.sapi.SapiManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.ui.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageCropActivity extends Activity {

    public static final String EXTRA_PARAM_FROM_BUSINESS = "extra_business_from";
    public static final int BUSINESS_FROM_ACCOUNT_CENTER = 1;
    /**
     * Key under which the uploaded JPEG bytes go into the result intent's extras in getUserInfo's
     * onFinish.
     */
    public static String EXTRA_IMAGE = "extra_image";

    private CropImageView cropImageView;
    private ProgressDialog progressDialog;
    /**
     * Written by the concurrent task in setupViews and read by the looper task it posts
     * afterwards. It stays null when no path resolves or the file can't be read, and the crop view
     * then receives null.
     */
    private ExifInterface exifInterface = null;
    /**
     * Used by getSession to build the account config the first time a session is needed.
     */
    private SapiManager sapiManager = new SapiManager();

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    private String getDataColumn(Context context, Uri uri, String selection,
                                 String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            // Asks only for the _data column, and only the first row is read, so any further
            // matches are ignored.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            // the cursor is closed below
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Reached when the cursor is null or empty, the column is missing, or the query threw.
        return null;
    }

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    private

    @TargetApi(19)
    String getRealPathFromUri(Context context, Uri uri) {
        // Media document ids have the form type:id. For example, image:42 splits into type image
        // and id 42, which is then looked up as _id=42 among external images.
        if (isMediaDocument(uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];
            Uri contentUri = null;
            // Only images are resolved; any other type leaves contentUri null and the method falls
            // through to return null.
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri != null) {
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are queried directly for their own _data column.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris, such as the camera capture that ImagePickerActivity passes in, already
            // carry the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Builds the account config with init(true) only when it isn't built yet, then returns the
     * current session. onPostExecute checks that session for null before uploading.
     */
    private SapiAccount getSession() {
        if (!sapiManager.isConfigBuilt()) {
            sapiManager.init(true);
        }
        return SapiAccountManager.getInstance().getSession();
    }
    /**
     * Called after a successful upload. It requests user info with the session's bduss, and the
     * activity finishes only from the callback's onFinish, not from onSuccess.
     */
    private void getUserInfo(final Bitmap bitmap,final byte[] bytes) {
        SapiAccount account = getSession();
        SapiAccountManager.getInstance().getAccountService().
                getUserInfo(new GetUserInfoCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetUserInfoResult result) {
                        // Caches the cropped bitmap only when a portrait URL comes back; the cache
                        // key is the URL after convertUrl.
                        if (!TextUtils.isEmpty(result.portraitHttps)) {
                            String url = ImageManager.convertUrl(result.portraitHttps);
                            ImageManager.getInstance().putBitmap(url, bitmap);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Delivers RESULT_OK with the uploaded bytes whenever the service calls
                        // onFinish, independent of whether onSuccess cached anything.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray(EXTRA_IMAGE, bytes);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(GetUserInfoResult result) {
                        // Formats the message followed by the code in parentheses; for example,
                        // message text with code 5 gives text(5).
                        Toast.makeText(ImageCropActivity.this, String.format("%s(%d)",
                                result.getResultMsg(),
                                result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBdussExpired(GetUserInfoResult result) {
                        Toast.makeText(ImageCropActivity.this,
                                result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, account.bduss);
    }
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Crops, encodes and uploads in three stages, and each stage can stop silently: a missing
     * bitmap, null encoder output, or no signed-in account leaves the screen open with nothing
     * sent.
     */
    private void savePortrait() {
        final Bitmap imageBitmap = cropImageView.getCroppedImage();

        // Save does nothing until the crop view can return a live bitmap.
        if (imageBitmap == null || imageBitmap.isRecycled()) {
            return;
        }

        // Encoding runs on a background thread; onPostExecute then starts the upload back on the
        // main thread.
        new AsyncTask<Bitmap, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Bitmap... params) {

                if (params[0] != null && !params[0].isRecycled()) {

                    // Scales the crop to 160 by 160 pixels. createScaledBitmap can return the
                    // source itself, which is why the identity check below comes before recycling.
                    Bitmap bitmap = Bitmap.createScaledBitmap(params[0], 160, 160, true);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                    int quality = 100;

                    try {
                        // First pass at full quality; the loop below runs only if this output is
                        // over the limit.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        // Halves the JPEG quality until the output is at most 1024*1024/10 =
                        // 104,857 bytes. Quality runs 100, 50, 25, 12, 6, 3, 1, 0, and after the
                        // pass at 0 the loop stops with whatever size that gives.
                        while (byteArrayOutputStream.toByteArray().length > 1024 * 1024 / 10 && quality > 0) {
                            quality /= 2;
                            // Clearing the stream makes each pass measure only its own output.
                            byteArrayOutputStream.reset();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                        }
                        // Recycles only the scaled copy and never the crop bitmap, since
                        // getUserInfo later puts the crop bitmap in the image cache.
                        if (bitmap != params[0]) {
                            bitmap.recycle();
                        }
                        return byteArrayOutputStream.toByteArray();
                    } finally {
                        try {
                            byteArrayOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returned when the bitmap was null or already recycled by the time the task ran;
                // onPostExecute then uploads nothing.
                return null;
            }

            @Override
            protected void onPostExecute(final byte[] bytes) {
                SapiAccount account = getSession();
                // With no signed-in account, nothing is uploaded and the activity stays open.
                if (account == null || account.bduss == null) {
                    return;
                }

                SetPortraitCallback setPortraitCallback = new SetPortraitCallback() {
                    @Override
                    public void onStart() {
                        try {
                            // Stored in the field so onFinish can dismiss it; any error while
                            // showing it is swallowed.
                            progressDialog = ProgressDialog.show(ImageCropActivity.this,
                                    null, "头像上传中...", false);
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onSuccess(SetPortraitResult result) {
                        // Success continues through getUserInfo, which finishes the activity.
                        // Failure below only shows a toast and leaves the screen open.
                        getUserInfo(imageBitmap, bytes);
                        Toast.makeText(ImageCropActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(SetPortraitResult result) {
                        Toast.makeText(ImageCropActivity.this, String.format("%s(%d)",
                                result.getResultMsg(),
                                result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Throwable t) {
                        }
                    }

                    @Override
                    public void onBdussExpired(SetPortraitResult result) {
                        Toast.makeText(ImageCropActivity.this, String.format("%s(%d)",
                                result.getResultMsg(),
                                result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }
                };

                if (account.bduss == null) {
                    return;
                }

                // Null or empty encoder output skips the upload entirely.
                if (bytes != null && bytes.length > 0) {
                    SapiAccountManager.getInstance().getAccountService().setPortrait(setPortraitCallback, account.bduss, bytes, null);
                }
            }
        }.execute(imageBitmap);
    }

    private void setupViews() {
        setContentView(R.layout.sapi_sdk_crop_image);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);

        final Button btnSave = (Button) findViewById(R.id.btn_save);
        final Button btnCancel = (Button) findViewById(R.id.btn_cancel);

        // Loads the bitmap asynchronously from the Uri given by the caller. A null result finishes
        // the activity without calling setResult.
        ImageManager.getInstance().loadImage(this, getIntent().getData(), new AsyncImageLoader.Callback() {
            @Override
            public void onComplete(final Bitmap bitmap) {
                // The path lookup and EXIF read run as a concurrent task, and the crop view is
                // touched only from the looper task posted after them.
                ConcurrentManager.executeTask(Module.SAPI_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            ImageCropActivity.this.finish();
                        } else {
                            try {
                                // An IOException here leaves exifInterface null, so the image is
                                // shown without EXIF data.
                                String realPath = getRealPathFromUri(AppContextProvider.getContext(), getIntent().getData());
                                if (!TextUtils.isEmpty(realPath)) {
                                    exifInterface = new ExifInterface(realPath);
                                }
                            } catch (IOException e) {
                            }

                            LooperManager.executeTask(Module.SAPI_MODULE, new LooperTask() {
                                @Override
                                public void run() {
                                    // Hands over the EXIF data together with the bitmap, then
                                    // locks the crop frame to a 1:1 square, matching the 160 by
                                    // 160 upload.
                                    cropImageView.setImageBitmap(bitmap, exifInterface);
                                    cropImageView.setFixedAspectRatio(true);
                                    cropImageView.setAspectRatio(1, 1);
                                }
                            }, ScheduleConfig.forData());
                        }
                    }
                }, ScheduleConfig.forData());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImagePickerActivity copies this result code into its own result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePortrait();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image manager is initialised before its cache size is set and before setupViews
        // starts a load.
        ImageManager.init();
        // 1024 * 1024 = 1,048,576, passed as the memory cache size.
        final int MAX_MEMORY_SIZE = 1024 * 1024;
        ImageManager.getInstance().setMemoryCacheSize(MAX_MEMORY_SIZE);

        setupViews();
    }

}
