/*
 * Holds one histogram card as a recycler item: the column list, an optional title tag, a style
 * code, and a card name and CardData kept through setters. HistogramColumnData is a mutable
 * per-column record. Its barHeight is written by CardHistogramCell.calculateColumnHeights rather
 * than supplied with the data.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.histogram;

import com.baidu.entity.pb.CardData;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

import java.util.List;

public class CardHistogramData extends RecyclerItem {
  /**
   * When this is null, CardHistogramCell.onBind skips all column, divider and label work.
   */
  private List<HistogramColumnData> columns;
  /**
   * Title text; null or empty hides the title view.
   */
  private String tag;
  private int style;
  private String cardName;
  private CardData cardData;

  public CardHistogramData(String type) {
    super(type);
  }

  public List<HistogramColumnData> getColumns() {
    return columns;
  }

  public int getStyle() {
    return style;
  }

  public String getTag() {
    return tag;
  }

  public void setColumns(List<HistogramColumnData> columns) {
    this.columns = columns;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  public void setCardData(CardData cardData) {
    this.cardData = cardData;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  @Override
  public String toString() {
    return "CardHistogramData{" +
        "columns=" + columns +
        ", tag='" + tag + '\'' +
        '}';
  }

  /**
   * 柱
   */
  public static class HistogramColumnData {
    public String label;
    public int value;
    /**
     * Pixel height derived from value by calculateColumnHeights; a zero value gives 0.
     */
    public int barHeight;
    /**
     * Parsed as HTML for the label above the bar. Null or empty means the column gets no label.
     */
    public String valueText;
    /**
     * Selects the highlight drawables, label color and badge style in both the column view and the
     * value label.
     */
    public boolean highlight;

    @Override
    public String toString() {
      return "Column{" +
          "x='" + label + '\'' +
          ", y=" + value +
          ", heightPx=" + barHeight +
          ", yText='" + valueText + '\'' +
          ", isHighLight=" + highlight +
          '}';
    }
  }


}
