/*
 * Draws a histogram card inside a card list. On bind it reads CardHistogramData from the module
 * item and sizes each bar on a log10 scale. It then fills a horizontal container with
 * HistogramColumnView instances, reusing any pooled view that is inactive, and places a divider at
 * the median bar height. After a short delay it overlays value labels above the columns. onAttach
 * picks day or night colors before views are created, and onDetach marks the columns inactive so a
 * later bind can reuse them. Column views are matched to their data by an Integer tag equal to the
 * column index.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import layout.CardLayout;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.ui.widget.recyclerview.BaseRecyclerItem;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import cardmodule.BaseViewGroupModule;
import cardcell.CardCell;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CardHistogramCell extends RelativeLayout implements CardCell {
  public static final String TAG = "HistogramCard";
  /**
   * Style code from the data. A value of 2 selects wider bars, no divider and small value labels;
   * any other value gives the default look.
   */
  private int style;
  /**
   * Set by applyStyle and passed to each newly created column view. addValueLabels also reads
   * nightMode.
   */
  private int highlightColor;
  private boolean nightMode;

  /**
   * Pool of column views. addColumn reuses an entry whose active flag is false and otherwise
   * creates and appends one, so entries are only ever added here.
   */
  private final List<HistogramColumnView> columnViews = new ArrayList<HistogramColumnView>();

  private HistogramDimens dimens;
  private ViewGroup columnContainer;
  private TextView titleView;
  private View divider;
  private RelativeLayout labelContainer;

  public CardHistogramCell(Context context) {
    this(context, null);
  }

  public CardHistogramCell(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CardHistogramCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Binds one column into the container, taking an inactive pooled view if there is one. The index
   * becomes the view's tag so addValueLabels can find it with findViewWithTag.
   */
  private void addColumn(CardHistogramData.HistogramColumnData column, int index) {
    HistogramColumnView columnView = null;
    for (HistogramColumnView hcv : columnViews) {
      if (!hcv.isActive()) {
        columnView = hcv;
        break;
      }
    }
    if (columnView == null) {
      columnView = new HistogramColumnView(getContext(), highlightColor, nightMode);
      columnViews.add(columnView);
    }
    columnView.setActive(true);
    columnView.bind(column, style);

    columnView.setTag(index);
    // A reused view may still sit in a container, and adding a view that already has a parent
    // throws IllegalStateException.
    if (columnView.getParent() != null) {
      ((ViewGroup)columnView.getParent()).removeView(columnView);
    }
    // Zero width with weight 1 splits the container width evenly across the columns.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    columnContainer.addView(columnView, layoutParams);
  }

  /**
   * Zero maps to 0 instead of negative infinity. calculateColumnHeights treats a zero value as "no
   * bar".
   */
  public static double log10(long value) {
    if (value == 0) {
      return 0;
    }
    // Change of base: log10(1000) is 3.
    return Math.log(value) / Math.log(10);
  }

  private void initViews(Context context) {
    View.inflate(getContext(), R.layout.nsdk_layout_card_histogram, this);
    dimens = new HistogramDimens(context);

    titleView = (TextView) findViewById(R.id.nsdk_histogram_tag);
    columnContainer = (ViewGroup) findViewById(R.id.nsdk_histogram_column_container);
    divider = findViewById(R.id.nsdk_histogram_split);
    labelContainer = (RelativeLayout) findViewById(R.id.histogram_label_layout);
  }

  private void applyStyle(BaseViewGroupModule module) {
    // A missing metrics component falls through to the day branch. A min height of exactly 1
    // selects the night colors and title icon.
    BottomPanelMetrics panelMetrics = module.registry.getComponent(BottomPanelMetrics.class);
    int titleDrawble;
    if (panelMetrics != null && panelMetrics.getMinHeight() == 1) {
      highlightColor = getContext().getResources().getColor(R.color.har_night_top_column_view_title_color);
      titleDrawble = R.drawable.icon_r_w_er;
      nightMode = true;
    } else {
      highlightColor = getContext().getResources().getColor(R.color.har_top_column_view_title_color);
      titleDrawble = R.drawable.icon_r_w_gr;
      nightMode = false;
    }
    titleView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(titleDrawble), null, null, null);
  }

  private void applyMargins() {
    CardLayout.adjustForContainer(columnContainer);

    // Divider insets are given in dp and converted to pixels. The title's right margin adds 20 raw
    // pixels on top of the divider's right inset.
    int marginLeft = ScreenMetrics.getInstance().dpToPx(31);
    int marginRight = ScreenMetrics.getInstance().dpToPx(36);
    ((MarginLayoutParams)divider.getLayoutParams()).leftMargin = marginLeft;
    ((MarginLayoutParams)divider.getLayoutParams()).rightMargin = marginRight;
    ((MarginLayoutParams)titleView.getLayoutParams()).rightMargin = marginRight + 20;
  }



  /**
   * With an empty list, s is 0 and the baseline is 0. barHeight must already be set by
   * calculateColumnHeights.
   */
  private void updateBaseline(List<CardHistogramData.HistogramColumnData> columnDatas) {
    // baseline sits at the median column height
    final int s = columnDatas.size();
    final int[] arr = new int[s];
    for (int i = 0; i < columnDatas.size(); i++) {
      arr[i] = columnDatas.get(i).barHeight;
    }
    Arrays.sort(arr);
    // The median bar height in pixels, plus the axis offset, becomes the divider's bottom margin.
    long baseline = 0;
    if (s == 0) {
      baseline = 0;
    } else if (s % 2 == 0) {
      // With an even count the two middle heights are averaged using integer division: sorted
      // heights 0, 32, 51, 70 give (51 + 32) / 2 = 41.
      int mid = (s / 2);
      baseline = (arr[mid] + arr[mid - 1]) / 2;
    } else {
      baseline = arr[s / 2];
    }
    ((RelativeLayout.LayoutParams) divider.getLayoutParams()).bottomMargin = (int) (baseline + dimens.getAxisOffset());
  }

  /**
   * The colors and night flag chosen here are read later, when onBind creates column views and
   * value labels.
   */
  @Override
  public void onAttach(BaseViewGroupModule module) {
    applyStyle(module);
  }

  /**
   * 计算柱高
   */
  public void calculateColumnHeights(List<CardHistogramData.HistogramColumnData> columnDatas) {
    // Bars are scaled on log10 of the value, between the smallest nonzero value and the largest
    // value. The result is mapped linearly onto the min..max bar height, and a zero value gets no
    // bar.
    long maxVal = Long.MIN_VALUE;
    long minVal = Long.MAX_VALUE;
    for (int i = 0; i < columnDatas.size(); i++) {
      long currentVal = (long) columnDatas.get(i).value;
      // Zeros are skipped for the minimum so that the low end of the log scale is the smallest
      // real value.
      if (currentVal < minVal && currentVal != 0) {
        minVal = currentVal;
      }
      if (currentVal > maxVal) {
        maxVal = currentVal;
      }
    }
    // No nonzero value was found, because the list is empty or every value is zero.
    if (minVal == Long.MAX_VALUE) {
      minVal = 0;
    }
    double log10Max = log10(maxVal);
    double log10Min = log10(minVal);

    final int maxBarHeight = dimens.getMaxBarHeight();
    final int minBarHeight = dimens.getMinBarHeight();
    for (int i = 0; i < columnDatas.size(); i++) {
      double currentVal = log10(columnDatas.get(i).value);
      double percent;
      if (columnDatas.get(i).value == 0) {
        columnDatas.get(i).barHeight = 0;
        percent = -1;
      } else if (maxVal == minVal && maxVal != 0) {
        columnDatas.get(i).barHeight = (maxBarHeight + minBarHeight) / 2;
        percent = -2;
      } else {
        // Example with a 32 px min bar and a 70 px max bar: values 10, 100 and 1000 give a log10
        // range of 1..3. Value 100 then gives percent 0.5 and a height of 32 + 38 * 0.5 = 51.
        percent = (currentVal - log10Min) / (log10Max - log10Min);
        columnDatas.get(i).barHeight = (int) (minBarHeight + (maxBarHeight - minBarHeight) * percent);
      }

      SwitchableLog.log(TAG, "calcColumnHeight, percent:" + percent + ",itemHeight:" + columnDatas.get(i).barHeight + " index = " + i);
    }
  }

  /**
   * Marks each column view in the container inactive so addColumn can reuse it. The views stay
   * attached until the next onBind clears the container.
   */
  @Override
  public void onDetach(BaseViewGroupModule module) {
      if(columnContainer.getChildCount() > 0){
            for(int i = 0;i< columnContainer.getChildCount(); i++){
                View view = columnContainer.getChildAt(i);
                if(view instanceof HistogramColumnView){
                    ((HistogramColumnView)view).setActive(false);
                }
            }
      }
  }

  /**
   * Rebuilds the whole card from the module item in order: margins, title, bar heights, columns,
   * divider, then value labels after layout. Items of any other type leave the container empty.
   */
  @Override
  public void onBind(BaseViewGroupModule module) {
    applyMargins();

    // Old columns are detached here but keep their active flag; only onDetach frees them for
    // reuse.
    columnContainer.removeAllViews();
    BaseRecyclerItem recyclerItem = module.item;
    if (recyclerItem instanceof CardHistogramData) {
      final CardHistogramData data = (CardHistogramData) recyclerItem;

      style = data.getStyle();
      if (!TextUtils.isEmpty(data.getTag())) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(data.getTag());
      } else {
        titleView.setVisibility(GONE);
      }

      // Without columns, the divider and any existing labels are left as they were.
      if (data.getColumns() != null) {

        // Heights must be computed first, because addColumn and updateBaseline both read
        // barHeight.
        calculateColumnHeights(data.getColumns());

        int index = 0;
        for (CardHistogramData.HistogramColumnData column : data.getColumns()) {
          addColumn(column, index++);
        }

        if (style == 2) {
          divider.setVisibility(GONE);
        } else {
          divider.setVisibility(View.VISIBLE);
          updateBaseline(data.getColumns());
        }

        // Labels are placed using the columns' getLeft, getTop and getWidth, which hold real
        // values only after layout. So the labels are added 50 ms later on this thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            addValueLabels(data.getColumns());
          }
        }, 50);
      }
    }
  }

  /**
   * Overlays a label in labelContainer for each column with non-empty valueText. Each label is
   * centered horizontally on the column view whose tag equals its index.
   */
  public void addValueLabels(List<CardHistogramData.HistogramColumnData> columns) {
    labelContainer.removeAllViews();
    int index = 0;
    for (CardHistogramData.HistogramColumnData column : columns) {
      // Columns without text get no label, but index still advances for them so it keeps matching
      // the tags set in addColumn.
      if (!TextUtils.isEmpty(column.valueText)) {
        View endOfColumnView = columnContainer.findViewWithTag(index);
        if (endOfColumnView == null) {
          continue;
        }

        TextView textView = new TextView(getContext());

        int marginTopDp = 0;
        if (style == 2) {
          textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
          marginTopDp = 5;
          if (nightMode) {
            if (column.highlight) {
              textView.setTextColor(Color.parseColor("#B3D3FF"));
            } else {
              textView.setTextColor(Color.parseColor("#7FD2C4"));
            }
          } else {
            if (column.highlight) {
              textView.setTextColor(Color.parseColor("#7FD2C4"));
            } else {
              textView.setTextColor(Color.parseColor("#B3D3FF"));
            }
          }
        } else {
          // In the default style, highlighted labels get a badge background, fixed-color 12 dp
          // text and a 15 dp offset. The others are plain 10 dp text with a 5 dp offset.
          if (column.highlight) {
            if (nightMode) {
              textView.setBackgroundResource(R.drawable.nsdk_drawable_har_hightlight_night);
            } else {
              textView.setBackgroundResource(R.drawable.nsdk_drawable_har_hightlight);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            marginTopDp = 15;
          } else {
            if (nightMode) {
              textView.setTextColor(Color.parseColor("#99E5D7"));
            } else {
              textView.setTextColor(Color.parseColor("#B3D3FF"));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            marginTopDp = 5;
          }
        }
        // Middle labels stay on one line. The first and last labels may wrap up to three column
        // widths, so a 100 px column allows 300 px.
        if (index != 0 && (columns.size() <= 0 || index != columns.size() - 1)) {
          textView.setSingleLine();
        } else {
          textView.setMaxWidth(endOfColumnView.getWidth() * 3);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setText(Html.fromHtml(column.valueText));
        // Measuring with UNSPECIFIED gives the label's natural size, which is needed to center and
        // lift it before it is placed.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int textWidth = textView.getMeasuredWidth();
        final int textHeight = textView.getMeasuredHeight();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centers the label on its column: left 200, width 100 and text width 60 give 200 + 50 -
        // 30 = 220.
        layoutParams.leftMargin = endOfColumnView.getLeft() + endOfColumnView.getWidth() / 2 - textWidth / 2;
        // Puts the label's bottom at the column's top edge, then shifts it down by the style's dp
        // offset.
        layoutParams.topMargin = endOfColumnView.getTop() - textHeight + ScreenMetrics.getInstance().dpToPx(marginTopDp);

        labelContainer.addView(textView, layoutParams);
      }
      index++;
    }
  }


}
