/*
 * Plain data holder for one recycler list entry, built on RecyclerItem with an id. It holds a
 * title, subtitle, summary, tip, card button data and a view type, each set and read through
 * matching accessors with no checks, so any string field may be null.
 */
package app.routeitem;

import ui.card.CardButtonData;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerItem;

/**
 * 行程记录项
 */
public class RouteItem extends RecyclerItem {

    private CardButtonData detail;
    private String title;
    private String subtitle;
    private String summary;
    private String tip;
    /**
     * Defaults to 1, so an item whose type is never set renders as type 1.
     */
    private int viewType = 1;

    /**
     * The id goes only to the RecyclerItem constructor; this class keeps no copy of it.
     */
    public RouteItem(String id) {
        super(id);
    }

    public CardButtonData getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getViewType() {
        return viewType;
    }

    public String getTip() {
        return tip;
    }

    public String getSummary() {
        return summary;
    }

    public void setDetail(CardButtonData detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
