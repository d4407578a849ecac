/*
 * Lets the signed-in user pick one of the service's popular portraits and set it as their own.
 * setupViews shows the current portrait, fetching its URL through user info if it isn't known yet,
 * and fills a grid from the popular-portrait list. Tapping a cell stores it in selectedItem,
 * previews it and reveals the save button; save sends the item's series and number to the service.
 * Leaving with an unsaved selection first asks through a dialog. finishCurrent makes a confirmed
 * save close the screen, and successSaved decides whether leaving reports RESULT_OK.
 */
package com.baidu.sapi2.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.BaiduMap.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.ui.adapters.RecommendImageGridAdapter;
import com.baidu.sapi2.ui.view.RecommendImageAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ImageRecommendActivity extends TitleActivity {

    private ProgressDialog progressDialog;
    private ImageView imageView;
    private GridView gridView;
    /**
     * Once set, getCurrentPortrait downloads this URL directly instead of asking the service
     * again.
     */
    private String portraitUrl;
    /**
     * Set by a successful save; it makes the left button return RESULT_OK.
     */
    private boolean successSaved;
    /**
     * Set only when the leave dialog's confirm starts a save, so that save's success finishes the
     * activity.
     */
    private boolean finishCurrent;
    /**
     * Null until a grid cell is tapped, and the save button stays hidden until then.
     */
    private RecommendImageGridAdapter.Item selectedItem;

    private void dismissDialog() {
        // Dismissal is skipped once the activity is finishing, just as downloadPortrait skips
        // showing the dialog in that state.
        if (progressDialog != null && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    private void downloadPortrait(String url) {
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(ImageRecommendActivity.this, null,
                    getString(R.string.sapi_sdk_popular_image_set_portrait_downloading),
                    true);
        }

        ImageManager.getInstance().loadImage(this, Uri.parse(url), new AsyncImageLoader.Callback() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // A failed load keeps the previous image and shows a toast; the dialog is
                // dismissed either way.
                if (bitmap == null) {
                    Toast.makeText(ImageRecommendActivity.this, R.string.sapi_sdk_popular_image_set_download_portrait_failed, Toast.LENGTH_SHORT).show();
                } else {
                    imageView.setImageBitmap(null);
                    imageView.setImageBitmap(bitmap);
                    imageView.invalidate();
                }
                dismissDialog();
            }
        });
    }

    private void getCurrentPortrait() {

        // Works in two rounds. Without a known URL, it fetches user info, stores the portrait URL,
        // and calls itself again, which then downloads the image. If user info has no URL, nothing
        // is shown and there is no second call.
        if (!TextUtils.isEmpty(portraitUrl)) {
            downloadPortrait(portraitUrl);
            return;
        }

        final SapiAccount account = SapiAccountManager.getInstance().getSession();

        // With no session or bduss, no portrait is loaded.
        if (account != null && account.bduss != null) {
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(GetUserInfoResult result) {
                    if (!TextUtils.isEmpty(result.portraitHttps)) {
                        portraitUrl = result.portraitHttps;
                        getCurrentPortrait();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(GetUserInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this, String.format("%s(%d)",
                            result.getResultMsg(),
                            result.getResultCode()), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBdussExpired(GetUserInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this,
                            result.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }, account.bduss);
        }
    }

    private void getPopularPortraits() {

        final SapiAccount account = SapiAccountManager.getInstance().getSession();

        if (account != null && account.bduss != null) {
            SapiAccountManager.getInstance().getAccountService().getPopularPortraitsInfo(new GetPopularPortraitsCallback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(GetPopularPortraitsInfoResult result) {

                    // Items are copied in list order, and the click handler indexes this same
                    // list.
                    final List<RecommendImageGridAdapter.Item> items = new ArrayList<RecommendImageGridAdapter.Item>(result.popularPortraitsInfoList.size());

                    for (GetPopularPortraitsInfoResult.PopularPortraitsInfo info : result.popularPortraitsInfoList) {
                        items.add(new RecommendImageGridAdapter.Item(info.url, info.serie, info.num, info.myItem));
                    }

                    final RecommendImageGridAdapter adapter = new RecommendImageGridAdapter(ImageRecommendActivity.this, items);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
                            selectedItem = items.get((int) positionId);
                            // The save button appears only after a selection, which keeps
                            // onRightBtnClick from reading a null selectedItem.
                            setBtnVisibility(View.VISIBLE, View.VISIBLE);
                            ImageManager.getInstance().loadImage(ImageRecommendActivity.this,
                                    selectedItem.getImageUri(), new AsyncImageLoader.Callback() {
                                        @Override
                                        public void onComplete(Bitmap bitmap) {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    });
                            // Marks the tapped cell as selected and redraws the grid.
                            adapter.setSelectPos(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(GetPopularPortraitsInfoResult result) {
                    Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
                }
            }, account.bduss);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sapi_sdk_popular_image);
        // Sets 16 * 1024 = 16,384 as the memory cache size and caps the cache at 100 entries,
        // before setupViews starts any loads.
        ImageManager.getInstance().setMemoryCacheSize(16 * 1024);
        ImageManager.getInstance().setMaxCacheCount(100);
        setupViews();

        successSaved = false;
        finishCurrent = false;
    }

    @Override
    protected void onLeftBtnClick() {
        // Three outcomes: an unsaved selection opens the dialog, a completed save returns
        // RESULT_OK, and no selection returns RESULT_CANCELED.
        super.onLeftBtnClick();
        if (selectedItem != null && !successSaved) {

            final RecommendImageAlertDialog dialog = new RecommendImageAlertDialog(ImageRecommendActivity.this);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Confirm sets finishCurrent and saves, so the save's success closes the
                    // screen; cancel leaves without saving. A dismissal that is neither keeps the
                    // screen open.
                    if (dialog.isConfirm()) {
                        finishCurrent = true;
                        onRightBtnClick();
                    } else if (dialog.isCancel()) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }
            });

            dialog.show();
        } else if (successSaved) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onRightBtnClick() {

        super.onRightBtnClick();

        final SapiAccount account = SapiAccountManager.getInstance().getSession();

        // The request carries the session's bduss plus the selected item's series and number.
        final SetPopularPortraitDTO dto = new SetPopularPortraitDTO();
        dto.bduss = account.bduss;
        dto.series = selectedItem.getSeries();
        dto.num = selectedItem.getNum();

        SapiAccountManager.getInstance().getAccountService().setPopularPortrait(new SetPopularPortraitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(SetPopularPortraitResult result) {
                MToast.show(ImageRecommendActivity.this, R.string.sapi_sdk_popular_image_set_portrait_success);
                // Without finishCurrent the screen stays open after saving, but RESULT_OK is
                // already set for whenever it closes.
                successSaved = true;
                setResult(Activity.RESULT_OK);
                if (finishCurrent) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(SetPopularPortraitResult result) {
                // A failed save leaves both flags unchanged, so a save started from the dialog
                // that fails keeps the screen open.
                Toast.makeText(ImageRecommendActivity.this, result.getResultMsg(), Toast.LENGTH_LONG).show();
            }

        }, dto);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The right (save) button starts hidden unless a selection already exists.
        if (selectedItem == null) {
            setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        } else {
            setBtnVisibility(View.VISIBLE, View.VISIBLE);
        }

        setTitleText(R.string.sapi_sdk_popular_image_set_portrait_title);
        mRightBtn.setText(R.string.sapi_sdk_popular_image_save);

        imageView = (ImageView) findViewById(R.id.iv_portrait);
        gridView = (GridView) findViewById(R.id.gv_collection_of_images);

        // Both requests start together, and the portrait and the grid fill in independently as
        // their callbacks arrive.
        getCurrentPortrait();
        getPopularPortraits();
    }
}
