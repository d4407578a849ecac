/*
 * Reads the bus result held by the BusRouteData singleton and the search parameters held by
 * BusSearchParamCache. From these it exposes option values (sy and expiry time), formats departure
 * text and re-runs the bus search. A refresh searches with the current parameters and, when the
 * search returns a positive value, copies the current parameters into the default ones. Setting an
 * expiry time writes into the current parameters' extras and then copies them in the same way. The
 * refresh interval is per-instance state, and each refresh resets it to 10.
 */
package route.bus.refresh;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.cache.BusSearchParamCache;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.commonlib.date.DateTime;
import com.baidu.mapframework.searchcontrol.SearchResponse;

import java.util.TimeZone;

import mapcontrol.NavigationParams;

public class BusRouteRefreshController extends NavigationParams {

    public static final String REFRESH_TIMER_TAG = "TIMER_TAG_REFRESH_RESULT";

    private int refreshInterval = 10;

    public BusRouteRefreshController() {

    }

    public Bus getBus() {
        return BusRouteData.getInstance().bus;
    }

    /**
     * 参数sy
     */
    public int getOptionSy() {
        if (getBus() == null || getBus().getOption() == null) {
            // Falls back to 1 when there is no bus result or no option.
            return 1;
        }

        return getBus().getOption().getSy();
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * 返回过期时间
     */
    public DateTime getExpireTime() {
        Bus bus = getBus();
        if (bus == null || bus.getOption() == null || TextUtils.isEmpty(bus.getOption().getExptime())) {
            // Null means no expiry string is present, so callers must check for it.
            return null;
        }
        return new DateTime(bus.getOption().getExptime());
    }

    /**
     * 返回过期时间的文本
     * @param isTwoLines 是否多行显示。如果不多行显示，则以一行显示时间，使用空格分隔
     */
    public String getDepartureText(boolean isTwoLines) {
        Bus bus = getBus();
        // Starts at the current time, so without an expiry string the text shows now.
        DateTime dateTime = DateTime.now(TimeZone.getDefault());
        if (bus != null && bus.getOption() != null && !TextUtils.isEmpty(bus.getOption().getExptime())) {
            dateTime = new DateTime(bus.getOption().getExptime());
        }

        if (isTwoLines) {
            String departureTime = "";
            departureTime += dateTime.format("MM月DD日") + "\n";
            departureTime += dateTime.format("hh:mm") + " 出发";
            // Replaces the two-line date. For example, an expiry of 10:05 checked at 10:04 gives
            // 现在出发.
            if (isDepartingNow(dateTime)) {
                departureTime = "现在出发";
            }
            return departureTime;
        } else {
            return dateTime.format("YYYY-MM-DD hh:mm:ss");
        }
    }

    /**
     * 根据传入的时间，判断是否为当前
     */
    public boolean isDepartingNow(DateTime dateTime) {
        DateTime now = DateTime.now(TimeZone.getDefault());

        String today = dateTime.format("YYYY-MM-DD hh:mm");
        String nowString = now.format("YYYY-MM-DD hh:mm");

        int myYear, myMonth, myDayOfMonth, myHour, myMinute, nowYear, nowMonth, nowDayOfMonth, nowHour, nowMinute;
        myYear = dateTime.getYear();
        myMonth = dateTime.getMonth();
        myDayOfMonth = dateTime.getDay();
        myHour = dateTime.getHour();
        myMinute = dateTime.getMinute();

        nowYear = now.getYear();
        nowMonth = now.getMonth();
        nowDayOfMonth = now.getDay();
        nowHour = now.getHour();
        nowMinute = now.getMinute();

        boolean ret = true;
        // Within the same hour, the time counts as now if it is at most one minute ahead. Checked
        // at 10:04, an expiry of 10:05 or 09:... gives true and 10:06 gives false. In every other
        // case the minute-precision formatted strings are compared.
        if ((myYear == nowYear) && (myMonth == nowMonth) && (myDayOfMonth == nowDayOfMonth) && (myHour == nowHour)) {
            ret = (nowMinute + 1 >= myMinute);
        } else {
            ret = nowString.equals(today);
        }
        return ret;
    }


    /**
     * 刷新缓存，重新赋值。
     */
    private void refreshRouteCache() {
        // Promotes the current parameters to become the defaults.
        BusSearchParamCache.getInstance().setDefaultParam(BusSearchParamCache.getInstance().getCurrentParam());
    }

    /**
     * 更新路线信息
     */
    public int refreshRouteResults(SearchResponse searchResponse) {
        // Only a positive return value promotes the cache. The interval is reset whatever the
        // result.
        int ret = RouteSearchModel.getInstance().searchBus(BusSearchParamCache.getInstance().getCurrentParam(), searchResponse);
        setRefreshInterval(10);
        if(ret > 0) {
            refreshRouteCache();
        }
        return ret;
    }

    public void setExpireTime(String exptime) {
        // Both extras are written before promoting, so the default parameters carry the new
        // expiry.
        BusSearchParamCache.getInstance().getCurrentParam().extras.put("exptype", "depall");
        BusSearchParamCache.getInstance().getCurrentParam().extras.put("exptime", exptime);
        refreshRouteCache();
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

}
