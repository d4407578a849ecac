/*
 * Holds one place result of a list, and its static helpers turn results into route DetailInfo
 * entries with location, name, address, uid and a distance description. The same distance value
 * drives the far-away checks, so both views of a result share one number.
 */
package app.poi;

import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据模型
 */
public class PoiResultItem {

    public GeoPoint location;

    public int heat;

    public String uid;

    public String name;

    public String address;

    public String phone;

    public String district;

    public String cityName;

    public boolean selected;

    public int rank;

    public String category;

    /**
     * Compared against isBeyondDistance's argument and cut to an int when formatted.
     */
    public double distance;

    public int sourceType;

    public static final String ROUTE_TYPE_CAR = "0f0700";
    public static final String ROUTE_TYPE_BUS = "0f0600";
    public static final String ROUTE_TYPE_FOOT = "0f0400";

    /**
     * 小数点后面跟着一位0的去掉
     */
    private static String trimZeroSuffix(String str) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Every occurrence of ".0" is removed, not only a trailing one. For example, "3.0公里"
        // becomes "3公里".
        if (str.contains(".0")) {
            str = str.replace(".0", "");
        }
        return str;
    }

    public static DetailInfo toRouteItem(PoiResultItem item) {
        // Null in gives null out, which toRouteItems relies on to drop null entries.
        if (item == null) {
            return null;
        }
        DetailInfo routeItem = new DetailInfo();
        // Only location, name, address and uid are copied; fields such as phone, heat and rank are
        // not carried into the route item.
        routeItem.location = item.location;
        routeItem.name = item.name;
        routeItem.address = item.address;

        // formatDistance appends the Chinese-format distance into this buffer.
        StringBuffer sb = new StringBuffer();
        // The cast truncates the fraction, so 1234.9 is formatted as 1234.
        StringUtils.formatDistance((int) item.distance,
                StringUtils.LangType.ZH, sb);
        // The description is 距离 followed by the formatted distance with every ".0" stripped.
        routeItem.description = "距离" + trimZeroSuffix(sb.toString());

        routeItem.uid = item.uid;
        return routeItem;
    }

    public static List<DetailInfo> toRouteItems(List<PoiResultItem> items) {
        // A null list gives null, and an empty list gives an empty one. Null entries are dropped,
        // so the result can be shorter than the input.
        if (items == null) {
            return null;
        }
        List<DetailInfo> routeItems = new ArrayList<>();
        for (PoiResultItem item : items) {
            DetailInfo routeItem = toRouteItem(item);
            if (routeItem != null) {
                routeItems.add(routeItem);
            }
        }
        return routeItems;
    }

    public boolean hasHeat() {
        // Any nonzero heat counts, negative values included.
        return heat != 0;
    }

    public boolean isFarAway() {
        // The bound is inclusive, so a distance of exactly 10000 counts as far away.
        return isBeyondDistance(10000);
    }

    public boolean isBeyondDistance(int distanceMeters) {
        return distance >= distanceMeters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels are appended with no separators, so the fields run together, as in "n: Aa: B".
        sb.append("n: ").append(name).append("a: ").append(address).append("c: ").append(rank).append("cn: ").append(cityName)
                .append("d: ").append(district).append("dv: ").append(distance);
        return sb.toString();
    }
}
