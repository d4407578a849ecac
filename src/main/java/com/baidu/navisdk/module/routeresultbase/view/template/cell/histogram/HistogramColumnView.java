/*
 * One bar of the histogram, made of a label text and a bar view inflated from a layout. bind shows
 * or hides the label and sets the bar's width by style: 15 dp for style 2 and 10 dp otherwise. It
 * picks the bar background from style, highlight and night mode, and sets the bar's height to
 * barHeight. highlightColor and nightMode are fixed at construction, so a pooled view reused by
 * CardHistogramCell keeps the values it was created with. The active flag does nothing inside this
 * view. CardHistogramCell sets and reads it to decide which pooled views it may rebind.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.util.common.ScreenMetrics;

public class HistogramColumnView extends FrameLayout {



  /**
   * True while the view is bound into a card. CardHistogramCell sets it false on detach to free
   * the view for reuse.
   */
  private boolean active;
  private final TextView labelView;
  private final TextView barView;
  private final int highlightColor;
  private final boolean nightMode;

  public HistogramColumnView(Context context,int highlightColor, boolean nightMode) {
    super(context);
    View.inflate(context, R.layout.nsdk_layout_histogram_col, this);
    labelView = (TextView) findViewById(R.id.nsdk_hist_cv_label);
    barView = (TextView) findViewById(R.id.nsdk_hist_cv_bar);
    this.highlightColor = highlightColor;
    this.nightMode = nightMode;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * barHeight must already be computed, since it becomes the bar's pixel height directly.
   */
  void bind(CardHistogramData.HistogramColumnData columnData, int style) {
    if (!TextUtils.isEmpty(columnData.label)) {
      labelView.setVisibility(VISIBLE);
      labelView.setText(columnData.label);
    } else {
      labelView.setVisibility(GONE);
    }

    // The cast requires the bar's parent in the inflated layout to be a LinearLayout.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barView.getLayoutParams();
    if (style == 2) {
      layoutParams.width = ScreenMetrics.getInstance().dpToPx(15);
      if (columnData.highlight) {
        labelView.setTextColor(highlightColor);
        if (nightMode) {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_middle_hight_night_mode);
        } else {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_middle_hight);
        }
      } else {
        // Non-highlighted labels use one fixed color, whatever the night mode.
        labelView.setTextColor(Color.parseColor("#666666"));
        if (nightMode) {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_middle_low_night_mode);
        } else {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_middle_low);
        }
      }
    } else {
      layoutParams.width = ScreenMetrics.getInstance().dpToPx(10);
      if (columnData.highlight) {
        labelView.setTextColor(highlightColor);
        if (nightMode) {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_high_night_mode);
        } else {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_high);
        }
      } else {
        labelView.setTextColor(Color.parseColor("#666666"));
        if (nightMode) {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_low_night_mode);
        } else {
          barView.setBackgroundResource(R.drawable.nsdk_drawable_har_column_low);
        }
      }
    }
    // A barHeight of 0 gives a bar with no visible height.
    layoutParams.height = columnData.barHeight;
    // Reassigning the params makes the changed width and height take effect on the next layout.
    barView.setLayoutParams(layoutParams);
  }

  public void setActive(boolean active) {
    this.active = active;
  }
}
