/*
 * Shows the signed-in user's name and portrait, and lets the user pick a new portrait or fill in a
 * missing username. onCreate sets the layout and runs setupViews, which wires the title bar and
 * the two row click handlers, then starts getPortrait. onResume refreshes the name from the
 * session. getPortrait downloads the known portrait URL, or first queries user info to obtain one
 * and then downloads it. progressDialog is shared by the download and the username query, and it
 * is dismissed when they complete and in onStop.
 */
package com.baidu.sapi2.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.mapframework.sandbox.sapi.SapiManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.ui.view.LoadingDialog;

/**
 * 显示当前用户信息的页面
 *
 */
public class UserProfileActivity extends TitleActivity {
    /**
     * 选择图片的请求码
     */
    public static final int REQUEST_PICK_IMAGE = 1001;
    /**
     * 上传的图片的最大宽度
     */
    public static final int UPLOAD_IMAGE_WIDTH = 160;
    /**
     * 上传的图片的最大高度
     */
    public static final int UPLOAD_IMAGE_HEIGHT = 160;
    /**
     * 上传的图片字节数大小
     */
    public static final int UPLOAD_IMAGE_MAX_SIZE = 104857;

    /**
     * Supplies the session read in onResume and the bduss used by getPortrait; the username row
     * reads its session from SapiAccountManager instead.
     */
    private SapiManager sapiImpl = new SapiManager();

    private ImageView portraitImage;

    private TextView usernameText;

    /**
     * Stays null or empty until user info returns a portrait address. getPortrait branches on it,
     * and a successful pick clears it to force a fresh lookup.
     */
    private String portraitUrl;

    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;


    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baidu_sapi_activity_user_profile);
        setupViews();
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SapiAccount sapiAccount = sapiImpl.getSession();
        // Without a session, the username label keeps whatever text the layout gives it.
        if (null == sapiAccount) {
            return;
        }
        String username = sapiAccount.username;
        if (!TextUtils.isEmpty(username)) {
            usernameText.setText(username);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed here so that a dialog started by the download or the query is not left showing
        // once the screen is hidden.
        dismissDialog();
    }

    /**
     * 关闭进度条
     */
    private void dismissDialog() {
        // Skipped while finishing. The null check covers the case where no dialog was ever shown.
        if ((progressDialog != null) && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取到用户信息后的回调
     *
     * @param result
     */
    private void onGetUserInfo(GetUserInfoResult result) {

    }

    /**
     * 下载头像
     *
     * @param avatarUrl 待下载的图像地址
     */
    private void downloadPortrait(String avatarUrl) {
        ImageManager.init();
        ImageManager photoLoader = ImageManager.getInstance();
        // Caps the loader's image size with UPLOAD_IMAGE_MAX_SIZE before each load.
        photoLoader.setMaxSize(UPLOAD_IMAGE_MAX_SIZE);
        // No dialog is shown on a finishing activity, but the load below still runs.
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(this, null, this.getString(R.string.baidu_sapi_portrait_loading),
                    true);
        }
        // A null bitmap shows an error toast and a recycled one is not displayed; the dialog is
        // dismissed in both cases.
        photoLoader.loadImage(this, Uri.parse(portraitUrl), new AsyncImageLoader.Callback() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (null == bitmap) {
                    MToast.show(UserProfileActivity.this, R.string.baidu_sapi_portrait_error);
                } else if (!bitmap.isRecycled()) {
                    portraitImage.setImageBitmap(bitmap);
                }

                dismissDialog();
            }
        });
    }

    /**
     * 查询用户头像
     */
    private void getPortrait() {
        // 联网获取头像、用户名等信息
        if (!TextUtils.isEmpty(portraitUrl)) {
            downloadPortrait(portraitUrl);
        } else {
            // Without a bduss no lookup is possible, so the portrait stays empty.
            String bduss = sapiImpl.getBduss("");
            if (TextUtils.isEmpty(bduss)) {
                return;
            }
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onFailure(GetUserInfoResult result) {
                    // The toast text is the message followed by the code in parentheses, so a
                    // message "error" with code 5 becomes "error(5)".
                    MToast.show(UserProfileActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()));
                }

                @Override
                public void onSuccess(GetUserInfoResult result) {
                    // The field is set before getPortrait is called again, so that call takes the
                    // download branch rather than querying once more. An empty portraitHttps ends
                    // the chain with no download.
                    if (!TextUtils.isEmpty(result.portraitHttps)) {
                        portraitUrl = result.portraitHttps;
                        getPortrait();
                        onGetUserInfo(result);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onBdussExpired(GetUserInfoResult result) {
                    MToast.show(UserProfileActivity.this, result.getResultMsg());
                }
            }, bduss);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Only the back button is shown. INVISIBLE keeps the right button's space in the layout.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.baidu_sapi_user_profile);

        View portrait = findViewById(R.id.item_portrait);
        View username = findViewById(R.id.item_username);

        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back to onActivityResult under REQUEST_PICK_IMAGE.
                Intent Intent = new Intent(UserProfileActivity.this, ImagePickerActivity.class);
                startActivityForResult(Intent, REQUEST_PICK_IMAGE);
            }
        });
        username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                // The query runs only when there is a session whose username is empty; otherwise
                // the tap does nothing.
                if (account != null && TextUtils.isEmpty(account.username)) {
                    SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                        @Override
                        public void onFinish() {
                            dismissDialog();
                        }

                        @Override
                        public void onStart() {
                            if (!isFinishing()) {
                                // The user cannot cancel this dialog, and onFinish dismisses it
                                // through dismissDialog.
                                progressDialog = ProgressDialog.show(UserProfileActivity.this,
                                        null, "用户信息获取中...", false);
                            }
                        }

                        @Override
                        public void onBdussExpired(GetUserInfoResult result) {
                            MToast.show(UserProfileActivity.this, result.getResultMsg());
                        }

                        @Override
                        public void onFailure(GetUserInfoResult result) {
                            MToast.show(UserProfileActivity.this, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()));
                        }

                        @Override
                        public void onSuccess(GetUserInfoResult result) {
                            // Checks the server's username again, so the fill screen opens only if
                            // it is still empty.
                            if (TextUtils.isEmpty(result.username)) {
                                Intent fillIntent = new Intent(UserProfileActivity.this, FillUnameActivity.class);
                                startActivity(fillIntent);
                            } else {
                                MToast.show(UserProfileActivity.this, "该用户已有用户名");
                            }
                        }
                    }, account.bduss);
                }
            }
        });

        // These fields are assigned before getPortrait so that its callbacks, and onResume later,
        // find them set.
        usernameText = (TextView) findViewById(R.id.username);
        portraitImage = (ImageView) findViewById(R.id.portrait_image);
        getPortrait();
    }

    /**
     * Paired with showLoading, which creates a new LoadingDialog on every call, so this closes
     * only the most recent one.
     */
    private void closeLoading(){
        if(loadingDialog!=null&&!isFinishing()){
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void showLoading(){
        if(!isFinishing()){
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful pick the cached URL is cleared, so getPortrait queries user info again
        // and downloads the new portrait. setResult passes RESULT_OK on to this screen's caller.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            this.portraitUrl = null;
            activityResultCallback();
            setResult(resultCode);
            getPortrait();
        }else if(portraitImage.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable)portraitImage.getDrawable()).getBitmap().isRecycled()){
            if(!TextUtils.isEmpty(portraitUrl)){
                ImageManager photoLoader = ImageManager.getInstance();
                photoLoader.loadImage(this, Uri.parse(portraitUrl), new AsyncImageLoader.Callback() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        if (null == bitmap) {
                            MToast.show(UserProfileActivity.this, R.string.baidu_sapi_portrait_error);
                        } else if (!bitmap.isRecycled()) {
                            portraitImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    private void activityResultCallback() {
        //TODO:修改头像回调
    }
}
