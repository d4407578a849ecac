/*
 * Converts fixed dp sizes to pixels once, at construction, through ScreenMetrics.
 * CardHistogramCell reads the bar height range and axis offset from it.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram;

import android.content.Context;

import com.baidu.navisdk.util.common.ScreenMetrics;

public class HistogramDimens {
  private int labelGap;
  private int axisHeight;

  private int axisOffset;
  private int maxBarHeight;
  private int minBarHeight;
  private int dividerMargin;

  public HistogramDimens(Context context) {
    loadDimens(context);
  }

  private void loadDimens(Context ctx) {
    // Bars range from 32 dp to 70 dp, and calculateColumnHeights maps nonzero values into this
    // span.
    maxBarHeight = ScreenMetrics.getInstance().dpToPx(70);
    minBarHeight = ScreenMetrics.getInstance().dpToPx(32);
    labelGap = ScreenMetrics.getInstance().dpToPx(7);
    // Added to the median bar height to give the divider's bottom margin.
    axisOffset = ScreenMetrics.getInstance().dpToPx(23);
    axisHeight = ScreenMetrics.getInstance().dpToPx(40);
    dividerMargin = ScreenMetrics.getInstance().dpToPx(10);
  }

  public int getLabelGap() {
    return labelGap;
  }

  public int getAxisHeight() {
    return axisHeight;
  }

  public int getAxisOffset() {
    return axisOffset;
  }

  public int getMaxBarHeight() {
    return maxBarHeight;
  }
  public int getMinBarHeight() {
    return minBarHeight;
  }

  public int getDividerMargin() {
    return dividerMargin;
  }
}
