/*
 * Wraps one yellow-tip banner model as a row of the route explain list. It turns the banner's tip
 * info into display text, picture and tag lists, and interaction flags. Every accessor goes
 * through info(), so a row without a banner answers null, 0, -1 or false instead of failing. The
 * row's position, count and selection, and its group's tip config, are plain state set on the row
 * from outside after it is built.
 */
package explain;

import android.text.TextUtils;

import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YellowTipManager;

import java.util.List;

/**
 * One row of the route explain list: a banner, or (without banner) the title row of its tip group.
 */
public class RouteExplainItem {
    private RouteCarYBannerModel bannerModel;
    private YellowTipManager.TipConfig tipConfig;
    /**
     * Position of the row in the list; it is set from outside and not derived from the banner.
     */
    private int index;
    private int count;
    private boolean selected;

    public RouteExplainItem() {
    }

    public RouteExplainItem(RouteCarYBannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    /**
     * Every content getter reads through here. The result is null when there is no banner and also
     * when the banner holds no info, so each caller checks for null before using it.
     */
    private YellowTipInfo info() {
        return bannerModel == null ? null : bannerModel.getRouteCarYBannerInfo();
    }

    public RouteCarYBannerModel getBannerModel() {
        return bannerModel;
    }

    public void setTipConfig(YellowTipManager.TipConfig tipConfig) {
        this.tipConfig = tipConfig;
    }

    /**
     * Returns the tip config given to setTipConfig, or null until one is set.
     */
    public YellowTipManager.TipConfig getHeader() {
        return tipConfig;
    }

    /** The group's placeholder row has no banner. */
    public boolean isTitle() {
        return bannerModel == null;
    }

    /** Title rows stay at the top of their group. */
    public boolean isFocused() {
        return isTitle();
    }

    /**
     * Title rows sort with key 0; banner rows use the banner's priority.
     */
    public int getSortKey() {
        return bannerModel == null ? 0 : bannerModel.getPriority();
    }

    public int getType() {
        // -1 marks a row with no banner.
        return bannerModel == null ? -1 : bannerModel.getTipType();
    }

    public boolean isClickable() {
        // Only a banner that is valid to show can be clicked, so title rows never are.
        return bannerModel != null && bannerModel.isValidToShow();
    }

    public String getEncodedEventId() {
        return info() == null ? null : info().getEventId();
    }

    public int getPatternType() {
        return info() == null ? 0 : info().getNewPattern();
    }

    public boolean needJump() {
        return info() != null && info().isJumpEnabled();
    }

    public boolean needFullView() {
        return info() != null && info().isPanelEnabled();
    }

    /**
     * Move-and-scale is needed exactly when the tip carries a bubble point.
     */
    public boolean needMoveAndScale() {
        return info() != null && info().getBubblePoint() != null;
    }

    /**
     * Selection needs an event id; a null id and an empty id both mean no selection.
     */
    public boolean needSelect() {
        return !TextUtils.isEmpty(getEncodedEventId());
    }

    /**
     * getTitle and getMainText return the same tip title.
     */
    public String getTitle() {
        return getMainText();
    }

    public String getMainText() {
        return info() == null ? null : info().getTitle();
    }

    public String getExtraText() {
        return info() == null ? null : info().getExplainTitle();
    }

    public String getDescription() {
        return info() == null ? null : info().getExplainSubTitle();
    }

    public String getLabel() {
        return info() == null ? null : info().getAssistInfo();
    }

    public boolean hasLabel() {
        return !TextUtils.isEmpty(getLabel());
    }

    public List<String> getPictureUrls() {
        return info() == null ? null : info().getImageUrls();
    }

    public boolean hasPictures() {
        // A null list and an empty list both count as no pictures; the info is read once for each
        // check.
        return getPictureUrls() != null && !getPictureUrls().isEmpty();
    }

    public List<String> getTags() {
        return info() == null ? null : info().getCopyWritings();
    }

    public boolean hasTags() {
        // Same rule as for pictures: null or empty means no tags.
        return getTags() != null && !getTags().isEmpty();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
