/*
 * Holds the tag of the current route page, read through getPageTag.
 */
package navi;

public class RoutePageInfo {
    private String pageTag;

    /** 当前路线页的标记，统计用 */
    public String getPageTag() {
        return pageTag;
    }
}
