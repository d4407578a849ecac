/*
 * Horizontal bubble that shows an event description and exposes the bounds of its right-hand
 * content as a click rectangle. The controller measures and lays it out off-screen, then captures
 * it as a bitmap marker, so it is never attached to a window by that code.
 * getRightContentSizeBundle reads laid-out positions and measured sizes, so it must be called
 * after measure and layout.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routepanorama.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.R;

public final class PanoBubbleView extends LinearLayout {
	private View rightContentView;
	private TextView descView;

	public PanoBubbleView(Context context) {
		this(context, null);
	}

	public PanoBubbleView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PanoBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Horizontal padding is replaced with the 8dp dimension while any top and bottom padding from
	 * the background is kept.
	 */
	private void initView(Context context) {
		setBackgroundResource(R.drawable.navi_panorama_bubble_bg);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int paddingHor = context.getResources().getDimensionPixelSize(R.dimen.navi_dimens_8dp);
		setPadding(paddingHor, getPaddingTop(), paddingHor, getPaddingBottom());
		LayoutInflater.from(context).inflate(R.layout.route_panorama_bubble, this, true);
		descView = (TextView) findViewById(R.id.tv_desc);
		rightContentView = findViewById(R.id.rl_right_content);
	}

	/**
	 * 生成右侧区域的bundle
	 */
	public Bundle getRightContentSizeBundle() {
		// Values come from layout: l is the right content's left edge inside the bubble, r is the
		// full measured width, t holds the measured height and b is 0. For a bubble 200 wide and
		// 60 high whose right content starts at 140, the Bundle is l=140, r=200, t=60, b=0.
		Bundle bundle = new Bundle();
		bundle.putInt("l", rightContentView.getLeft());
		bundle.putInt("r", getMeasuredWidth());
		bundle.putInt("t", getMeasuredHeight());
		bundle.putInt("b", 0);
		return bundle;
	}

	public void setDesc(String desc) {
		if (descView != null) {
			descView.setText(desc);
		}
	}
}
