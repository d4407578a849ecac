/*
 * Full-screen panorama panel that loads an image from a URL with Glide, shows the road name, and
 * slides its content in or out when the image is tapped. The controller adds it to a container,
 * calls showImage and sets a Callback2; the close button reports through that callback, and the
 * controller then removes the view and calls release. The collapsed flag tracks which slide ran
 * last so each image tap plays the opposite animation. A weak reference to the image view lets a
 * Glide result that arrives after release be dropped.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.utils.SlideAnimationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.ref.WeakReference;

public class RoutePanoramaFullImageView extends RelativeLayout implements
		View.OnClickListener {
	private static final String TAG = "RoutePanoramaImgFullVie";

	/**
	 * Flipped only when an animation actually starts on contentView.
	 */
	private boolean collapsed = false; // 图片的折叠状态
	/**
	 * showBitmap reads through this reference while release nulls both it and the strong field, so
	 * a late image load finds no target.
	 */
	private WeakReference<ImageView> imageViewRef;
	private ImageView imageView;
	private Callback2 callback;
	private TextView roadNameView;
	private View replayView;
	private View contentView;

	public RoutePanoramaFullImageView(Context context) {
		super(context);
		initView(context);
	}

	private void collapse() {
		// setFillAfter keeps the final slid-out transform, so the content stays hidden after the
		// animation ends instead of snapping back.
		Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_TOP_OUT, 0, 800);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		if (contentView != null) {
			contentView.startAnimation(animation);
			collapsed = true;
		}
	}

	private void expand() {


		// Also filled after, so the content stays in place; a tap during a running slide starts
		// the other one from there.
		Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_TOP_IN, 0, 400);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		if (contentView != null) {
			contentView.startAnimation(animation);
			collapsed = false;
		}
	}

	/**
	 * Toggles between the two slides based on the last one started.
	 */
	private void onImageClicked() {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "handleClickImg: " + collapsed);
		}
		if (collapsed) {
			expand();
		} else {
			collapse();
		}
	}

	private void initView(Context context) {
		setBackgroundResource(R.color.cl_map_bg);
		LayoutInflater.from(context).inflate(R.layout.route_panorama_full_image,
				this, true);
		roadNameView = (TextView) findViewById(R.id.tv_road_name);
		replayView = findViewById(R.id.btn_replay);
		// The image, close and replay views are looked up without null checks, so the inflated
		// layout must contain all of them.
		imageView = (ImageView) findViewById(R.id.iv_image);
		contentView = findViewById(R.id.fl_content);
		imageViewRef = new WeakReference<>(imageView);
		imageView.setOnClickListener(this);
		replayView.setOnClickListener(this);
		View closeButton = findViewById(R.id.btn_close);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Called from the Glide target; a null bitmap or a released image view leaves the current
	 * image unchanged.
	 */
	private void showBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "showBitmap bitmap == null");
			}
			return;
		}
		ImageView imageView = null;
		if (imageViewRef != null) {
			imageView = imageViewRef.get();
		}
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "showBitmap imageView == null");
			}
		}
	}

	/**
	 * After this the view can no longer show images or report close clicks; callers are expected
	 * to detach it and not reuse it, as the controller does.
	 */
	public void release() {
		imageViewRef = null;
		BannerTextUtils.releaseImageView(imageView);
		imageView = null;
		callback = null;
	}

	public void showImage(String imgUrl, String roadName) {
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "showImage: " + imgUrl
					+ ", roadName:" + roadName);
		}
		if (TextUtils.isEmpty(imgUrl)) {
			return;
		}
		if (imageView != null) {
			// The target is sized to the full screen, so Glide decodes the bitmap at most at
			// screen dimensions before handing it to showBitmap; no load starts once imageView is
			// released.
			Glide.with(getContext()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>(ScreenMetrics.getInstance().getWidthPixels(), ScreenMetrics.getInstance().getHeightPixels()) {
						@Override
						public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
							showBitmap(bitmap);
						}
					});
		}
		// An empty road name leaves the previous text in place.
		if (!TextUtils.isEmpty(roadName)) {
			roadNameView.setText(roadName);
		}
	}

	@Override
	public void onClick(View v) {
		// Fast repeated clicks are ignored across every button of the panel, not just per view.
		if (FastClickUtil.isFastDoubleClick()) {
			if (SwitchableLog.LOGGABLE) {
				SwitchableLog.log(TAG, "onClick isFastDoubleClick");
			}
			return;
		}
		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.log(TAG, "onClick: " + v);
		}
		int id = v.getId();
		if (id == R.id.iv_image) {
			onImageClicked();
		} else if (id == R.id.btn_close) {
			if (callback != null) {
				callback.onCloseClicked();
			}
		}
	}

	public void setCallback(Callback2 callback) {
		this.callback = callback;
	}

	/**
	 * Implemented by the controller so the panel can ask its owner to hide and release it.
	 */
	public interface Callback2 {
		/**
		 * 关闭按钮点击事件
		 */
		void onCloseClicked();

	}
}
