/*
 * Shows a window-filling dialog that redraws a given view as a bitmap at that view's place on
 * screen, with a drawable placed directly above or below it. The constructor inflates the layout,
 * finds the container for the snapshot and the ImageView for the drawable, and keeps the Activity,
 * which showSnapshot later uses for the window frame. showSnapshot renders the view into a Bitmap,
 * adds it to the container and positions the drawable by the snapshot's id. It returns the dialog
 * itself and does not call show; any tap on the root view dismisses it.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.R;

import com.baidu.platform.comapi.util.SwitchableLog;

import inflater.ViewInflater;

public class SnapshotDialog extends Dialog {

	/** snapshot view id **/
	private static final int snapshotViewId = 1;

	private RelativeLayout contentLayout;
	private ImageView backgroundView;
	
	private Activity activity;

	public SnapshotDialog(Activity activity) {
		super(activity, 2131886097);
		View rootView = ViewInflater.inflate(activity, 2131558895, null);
		setContentView(rootView);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);
		backgroundView = (ImageView) rootView.findViewById(2130839581);
		// -1 is MATCH_PARENT for width and height, so the dialog covers the window.
		getWindow().setLayout(-1, -1);
		this.activity = activity;
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
	}

	/**
	 * Show the snapshot of view.
	 * @param snapshotView the target which need snapshot
	 * @param drawableId the id of the drawable shown next to the snapshot
	 * @param needReverseDraw whether the drawable is placed below the snapshot instead of above it
	 *
	 */
	public SnapshotDialog showSnapshot(View snapshotView, int drawableId, boolean needReverseDraw) {
		try {
			Rect snapshotRect = new Rect();
			// The bitmap below is sized from this visible rectangle.
			snapshotView.getGlobalVisibleRect(snapshotRect);
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(snapshotView.getLayoutParams());
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			SwitchableLog.log("NewER", "status bar height2=" + frame.top);
			// Subtracts the top of the visible display frame so the margin is relative to the
			// dialog content; example: view top 300, frame top 60 gives a top margin of 240.
			lp.setMargins(snapshotRect.left, snapshotRect.top - frame.top, 0, 0);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(lp);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ImageView imageView = new ImageView(activity);
			// A view with no visible area gives a zero size, which Bitmap.createBitmap rejects by
			// throwing.
			Bitmap bmp = Bitmap.createBitmap(snapshotRect.right - snapshotRect.left,
					snapshotRect.bottom - snapshotRect.top, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			snapshotView.draw(canvas);
			imageView.setImageBitmap(bmp);
			imageView.setId(snapshotViewId);
			if (contentLayout != null) {
				contentLayout.addView(imageView, imageParams);
			}

			backgroundView.setBackgroundDrawable(ViewInflater.getResources().getDrawable(drawableId));
			RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// true puts the drawable below the snapshot, false puts it above.
			if (needReverseDraw) {
				backgroundParams.addRule(RelativeLayout.BELOW, snapshotViewId);
			} else {
				backgroundParams.addRule(RelativeLayout.ABOVE, snapshotViewId);
			}
			// Lines up the drawable's left edge with the snapshot's left edge.
			backgroundParams.addRule(RelativeLayout.ALIGN_LEFT, snapshotViewId);
			backgroundView.setLayoutParams(backgroundParams);
			
			if (contentLayout != null) {
				contentLayout.requestLayout();
				contentLayout.invalidate();
			}
		} catch (Exception e) {
		}
		// Also reached when any exception in the setup above was caught and dropped.
		return this;
	}
	
	
	/**
	 * dismiss dialog
	 */
	public void dismissDialog() {
		dismiss();
	}
}
