/*
 * Callback with a single method, passed the index of the chosen report item.
 */
package ugclistener;

/**
 * 路线纠错条目被选中
 */
public interface RouteReportListener {
    void onReportItemSelected(int index);
}
