/*
 * String constants naming the aging page and its two panels, grouped by kind.
 */
package app.aging;

public interface AgingNames {

    public interface PageNames {
        String AGING_PAGE = "AgingPage";
    }

    public interface PanelNames {
        String AGING_DETAIL_PANEL = "AgingDetailPanel";
        String AGING_MAP_PANEL = "AgingMapPanel";
    }
}
