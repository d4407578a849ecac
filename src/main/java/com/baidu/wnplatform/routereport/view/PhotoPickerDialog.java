/*
 * Shows a dialog pinned to the bottom of the screen with three text rows: take a photo, pick one
 * from the gallery, or cancel. Both capture paths start another activity for a result through the
 * host activity, so the host must pass its onActivityResult on to this dialog. The dialog then
 * converts the image with BitmapUtils and hands the outcome to the callback given to setCallback.
 * The camera path writes into a fixed cache file shared through a FileProvider and reads that file
 * back when the result arrives, so openCamera must run on the same instance before its result
 * comes in.
 */
package com.baidu.wnplatform.routereport.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.wnplatform.routereport.utils.BitmapUtils;
import com.baidu.wnplatform.routereport.utils.PermissionUtils;

import java.io.File;

/**
 * 上报照片选择框：拍照或从相册选择，结果经 onActivityResult 处理后交给回调
 */
public class PhotoPickerDialog extends Dialog {
    /**
     * These codes tag this dialog's two activity launches; onActivityResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_TAKE_PHOTO = 3001;
    private static final int REQUEST_PICK_PHOTO = 3002;

    private final Activity activity;
    private PhotoPickerCallback callback;
    /**
     * Set by openCamera and read back in onActivityResult for a camera result; it stays null until
     * the camera has been opened on this instance.
     */
    private File photoFile;

    public PhotoPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addItem(layout, "拍照", v -> {
            // 无相机权限时先申请，授权结果回来后由页面调用 openCamera
            if (PermissionUtils.hasPermission(activity, PermissionUtils.CAMERA_PERMISSION, true,
                    PermissionUtils.NO_CAMERA_PERMISSION_MSG)) {
                openCamera();
            } else {
                PermissionUtils.requestCameraPermission(activity);
            }
        });
        addItem(layout, "从相册选择", v -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The gallery result carries the chosen image's Uri in the returned Intent's data,
            // which onActivityResult reads for this request code.
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        });
        addItem(layout, "取消", v -> cancel());
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void addItem(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 40, 0, 40);
        item.setOnClickListener(listener);
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(PhotoPickerCallback callback) {
        this.callback = callback;
    }

    public void openCamera() {
        // The same file name is used on every call, so a new capture overwrites the previous one
        // in the cache directory.
        photoFile = new File(activity.getCacheDir(), "report_photo.jpg");
        // The file is exposed as a content Uri through the FileProvider with this authority, which
        // must match a provider declared by the app; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, "com.baidu.BaiduMap.provider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The write grant lets the camera app store the captured image at that Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and foreign request codes return without calling either callback
        // method.
        if (resultCode != Activity.RESULT_OK
                || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTO)) {
            return;
        }
        try {
            BitmapUtils utils = new BitmapUtils();
            // Camera results are read from the cache file by Uri and path, while gallery results
            // are read from the Uri in the returned Intent.
            BitmapUtils.ProcessResult result = requestCode == REQUEST_TAKE_PHOTO
                    ? utils.processUriWithPath(activity.getContentResolver(), Uri.fromFile(photoFile), photoFile.getPath())
                    : utils.processUriForUpload(activity.getContentResolver(), data.getData());
            // Any exception thrown during processing or inside onPhotoSelected is caught below and
            // passed to onFail with its message, which may be null.
            callback.onPhotoSelected(result);
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
    }

    /**
     * For each accepted result, exactly one of these two methods is called.
     */
    public interface PhotoPickerCallback {
        void onPhotoSelected(BitmapUtils.ProcessResult result);

        void onFail(String failMsg);
    }
}
