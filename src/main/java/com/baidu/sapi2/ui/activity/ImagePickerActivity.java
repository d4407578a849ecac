/*
 * Shows a popup of portrait sources and routes the user's choice onward: the popular-image list,
 * the camera, or the system image picker. Camera and gallery results go to ImageCropActivity as a
 * Uri. The result code that cropping or the popular list returns is copied into this activity's
 * result before it finishes. The camera writes to one fixed temporary file in the output cache,
 * which is deleted before each capture and after cropping.
 */
package com.baidu.sapi2.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;

public class ImagePickerActivity extends Activity implements View.OnClickListener {

    /**
     * Directory for the camera temp file, read once when the class is loaded.
     */
    private static final String CAPTURE_IMAGE_PATH = SysOSAPIv2.getInstance().getOutputCache();
    private static final String CAPTURE_IMAGE_FILE = "camera_temp_image.jpg";
    /**
     * These four request codes tell the results apart in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_PICK_PHOTO = 1002;
    public static final int REQUEST_CROP_IMAGE = 1003;
    private static final int REQUEST_POPULAR_PHOTO = 1004;

    // 裁剪头像
    private void cropImage(Uri uri) {

        final Intent intent = new Intent(this, ImageCropActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    // 启动相机
    private void takePhoto() {
        // Any failure while preparing or launching the capture is swallowed, and the popup stays
        // open.
        try {
            String sdFilePath = CAPTURE_IMAGE_PATH;
            File tempFile = new File(sdFilePath, CAPTURE_IMAGE_FILE);
            // Deleting first means a capture left over from an earlier run is not cropped again.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            tempFile = new File(sdFilePath, CAPTURE_IMAGE_FILE);
            int currentapiVersion = Build.VERSION.SDK_INT;
            // Below Android N a file Uri is passed directly. From N onward a FileProvider content
            // Uri for the same file is used, because exposing file Uris to other apps throws
            // there.
            if (currentapiVersion < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            } else {
                Uri uri = FileProvider.getUriForFile(ImagePickerActivity.this,
                        "com.baidu.BaiduMap.provider",
                        tempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            intent.putExtra("orientation", 0);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (Throwable throwable) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The popular list sets its own result, which is passed on unchanged.
        if (REQUEST_POPULAR_PHOTO == requestCode) {
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_CROP_IMAGE) {
            // The temp capture is deleted once cropping ends, whatever the outcome.
            File tempFile = new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
            } else {
                // Cropping reads the capture through a file Uri, whose path ImageCropActivity
                // resolves directly, rather than through the content Uri given to the camera.
                cropImage(Uri.fromFile(new File(CAPTURE_IMAGE_PATH, CAPTURE_IMAGE_FILE)));
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            if (resultCode != RESULT_OK) {
                setResult(resultCode);
                finish();
            } else if (data.getData() != null) {
                cropImage(data.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.btn_select_from_popular_images) {

            Intent intent = new Intent(this, ImageRecommendActivity.class);
            startActivityForResult(intent, REQUEST_POPULAR_PHOTO);

        } else if (id == R.id.btn_camera) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 is matched in onRequestPermissionsResult, which starts the
                    // camera once the permission is granted.
                    PermissionsUtil.request(this, new String[]{Manifest.permission.CAMERA}, 3);
                } else {
                    takePhoto();
                }
            } else {
                takePhoto();
            }
        } else if (id == R.id.btn_images) {

            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            } catch (Throwable t) {

            }
        } else if (id == R.id.popup_cancel) {

            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_sdk_popup_child);

        findViewById(R.id.btn_select_from_popular_images).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_images).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 3:
                // An empty grantResults array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    MToast.show(AppContextProvider.getContext(), "没有相机权限，请打开后重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself closes it without setting a result, so the
        // caller gets the default RESULT_CANCELED.
        finish();
        return true;
    }
}
