/*
 * Turns one bus route leg into a list of display items, one per step group, each with a title,
 * colors, an icon id and a station count chosen by the step's type. It also joins the route's
 * summary texts into a grey title line. The builder keeps a single items list that every
 * buildItems call clears and refills, so callers of getItems see later rebuilds in the same list
 * object.
 */
package bus.routes;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.busnavi.widget.autopack.BusNaviItemInfo;
import com.baidu.entity.pb.Bus;
import com.baidu.navisdk.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.map.url.BusRouteUtils;
import app.map.url.SpanUtils;

/**
 * 路线item对象解析
 */

public class BusRouteItemBuilder {

    /**
     * Created once in the constructor and never replaced. getItems hands out this same list, which
     * buildItems and clearItems empty in place.
     */
    private List<BusNaviItemInfo> items;
    /**
     * Read only through getFlag, where null counts as false.
     */
    private Boolean flag;
    private int mode;

    public BusRouteItemBuilder() {
        items = new ArrayList<BusNaviItemInfo>();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public List<BusNaviItemInfo> getItems() {
        return items;
    }

    /**
     * Each kept item records its original group index j as stepIndex. Skipped groups therefore
     * leave gaps: groups 0 (bus), 1 (skipped), 2 (walk) give items with stepIndex 0 and 2.
     */
    public void buildItems(BusRouteItem routeItem) {
        items.clear();
        Bus.Routes.Legs lg = routeItem.legs;
        String alias = "";

        for (int j = 0, len = lg.getStepsCount(); j < len; j++) {
            Bus.Routes.Legs.Steps steps = lg.getSteps(j);

            // A group with no steps produces no item.
            if (steps.getStepCount() <= 0) {
                continue;
            }

            Bus.Routes.Legs.Steps.Step firstStep = steps.getStep(0);
            // A type 5 step whose transType is 1 or 3 produces no item at all.
            if (firstStep.getType() == 5 && (firstStep.getTransType() == 1 || firstStep.getTransType() == 3)) {
                continue;
            }

            boolean isFlight = false;
            String firstAlias = "";
            // The display name is picked in this order. A type 3 step with vehicle type 15 and a
            // parent name uses that parent name and sets isFlight. Otherwise the alias name is
            // used, then the plain name, and finally an empty string.
            if (firstStep.getVehicle() != null
                    && (firstStep.getType() == 3) && (firstStep.getVehicle().getType() == 15)
                    && !TextUtils.isEmpty(firstStep.getVehicle().getParentName())) {
                firstAlias = firstStep.getVehicle().getParentName();
                isFlight = true;
            } else if (firstStep.getVehicle() != null
                    && !TextUtils.isEmpty(firstStep.getVehicle().getAliasName())) {
                firstAlias = firstStep.getVehicle().getAliasName();
            } else if (firstStep.getVehicle() != null
                    && !TextUtils.isEmpty(firstStep.getVehicle().getName())) {
                firstAlias = firstStep.getVehicle().getName();
            } else {
                firstAlias = "";
            }

            // 合并同一段中各可选线路的名称
            StringBuilder sb = null;
            // Only non-flight type 3 groups join their alternatives. Empty names are dropped
            // without a separator: names "1路", "", "5路" give "1路/5路". "(始发)" is added when the
            // first step's isDepot is 1.
            if (firstStep.getType() == 3 && !isFlight) {
                sb = new StringBuilder();
                sb.append(firstAlias);
                for (int z = 1; z < steps.getStepCount(); z++) {
                    Bus.Routes.Legs.Steps.Step otherStep = steps.getStep(z);
                    String otherAlias = "";
                    if (otherStep.getVehicle() != null
                            && !TextUtils.isEmpty(otherStep.getVehicle().getAliasName())) {
                        otherAlias = otherStep.getVehicle().getAliasName();
                    } else if (otherStep.getVehicle() != null
                            && !TextUtils.isEmpty(otherStep.getVehicle().getName())) {
                        otherAlias = otherStep.getVehicle().getName();
                    } else {
                        otherAlias = "";
                    }
                    if (!TextUtils.isEmpty(otherAlias)) {
                        sb.append("/");
                        sb.append(otherAlias);
                    }

                }
                if (firstStep.getIsDepot() == 1) {
                    sb.append("(始发)");
                } else {
                    sb.append("");
                }
            }

            // sb is non-null only in the type 3 branch above, so every other type keeps the single
            // first name.
            if (sb != null) {
                alias = sb.toString();
            } else {
                alias = firstAlias;
            }

            BusNaviItemInfo info = new BusNaviItemInfo();
            info.stepIndex = j;
            info.stepType = firstStep.getType();
            info.title = alias;
            info.legIndex = routeItem.legIndex;

            // Types 5 and 7 overwrite the title with fixed text, discarding the name chosen above,
            // and hide the station count.
            if (firstStep.getType() == 5) { // 步行
                info.vehicleType = -1;
                info.showStationCount = false;
                info.viewType = 201;
                info.textColor = "#3377FF";
                info.title = "步行";
                info.borderColor = "#1f3377ff";
                info.fillColor = "#1f3377ff";
                info.iconResId = 2131362451;
            } else if (firstStep.getType() == 7) { // 骑行
                info.vehicleType = -1;
                info.showStationCount = false;
                info.viewType = 201;
                info.borderColor = "#1f3377ff";
                info.fillColor = "#1f3377ff";
                info.textColor = "#3377FF";
                info.title = "骑行";
                info.iconResId = 2131362449;
            } else {
                // The first matching check wins, so a step that satisfies more than one helper
                // takes the earliest branch. Every branch here reads getVehicle() directly, so
                // these step types are expected to carry a vehicle.
                if (BusRouteUtils.isBusStep(firstStep)) { // 公交
                    String color = firstStep.getVehicle().getLineColor();
                    // A missing line color falls back to "#81AEFF", and that same color fills and
                    // borders the item.
                    if (StringUtils.isEmpty(color)) {
                        color = "#81AEFF";
                    }
                    info.vehicleType = firstStep.getVehicle().getType();
                    info.showStationCount = true;
                    info.stationCount = firstStep.getStationCount();
                    info.viewType = 202;
                    info.textColor = "#ffffff";
                    info.borderColor = color;
                    info.fillColor = color;
                    info.iconResId = -1;
                } else if (BusRouteUtils.isFerryStep(firstStep)) {//轮渡
                    info.vehicleType = firstStep.getVehicle().getType();
                    info.showStationCount = true;
                    info.stationCount = firstStep.getStationCount();
                    info.viewType = 202;
                    info.textColor = "#F49536";
                    info.borderColor = "#b3F49536";
                    info.fillColor = "#ffffff";
                    info.iconResId = 2131362408;
                } else if (BusRouteUtils.isCableCarStep(firstStep)) {//索道
                    info.vehicleType = firstStep.getVehicle().getType();
                    info.showStationCount = true;
                    info.stationCount = firstStep.getStationCount();
                    info.viewType = 202;
                    info.textColor = "#ffffff";
                    info.borderColor = "#579DFF";
                    info.fillColor = "#579DFF";
                    info.iconResId = 2131362430;
                } else if (BusRouteUtils.isRailStep(firstStep)) { // 铁路
                    info.vehicleType = firstStep.getVehicle().getType();
                    info.showStationCount = true;
                    info.stationCount = firstStep.getStationCount();
                    info.viewType = 202;
                    info.textColor = "#F49536";
                    info.borderColor = "#b3F49536";
                    info.fillColor = "#ffffff";
                    info.iconResId = 2131362401;
                } else { // 其他
                    info.vehicleType = firstStep.getVehicle().getType();
                    info.showStationCount = true;
                    info.stationCount = firstStep.getStationCount();
                    info.viewType = 202;
                    info.textColor = "#3377FF";
                    info.borderColor = "#3377FF";
                    info.fillColor = "#ffffff";
                    info.iconResId = -1;
                }
            }
            items.add(info);
        }
    }

    /**
     * Joins up to four non-empty texts in fixed order: station count, walk, ride, price. " > " is
     * added only between parts that are present. Example: station "5站" and price "2元" with empty
     * walk and ride give "5站 > 2元". The result is null when all four are empty.
     */
    public SpannableStringBuilder buildTitle(BusRouteItem routeItem) {
        StringBuilder stationBuilder = new StringBuilder();

        boolean isAdd = false;
        if (!TextUtils.isEmpty(routeItem.stationCountText)) {
            stationBuilder.append(routeItem.stationCountText);
            isAdd = true;
        }

        if (!TextUtils.isEmpty(routeItem.walkText)) {
            if (isAdd) {
                stationBuilder.append(" > ");
            }
            stationBuilder.append(routeItem.walkText);
            isAdd = true;
        }

        if (!TextUtils.isEmpty(routeItem.rideText)) {
            if (isAdd) {
                stationBuilder.append(" > ");
            }
            stationBuilder.append(routeItem.rideText);
            isAdd = true;
        }

        if (!TextUtils.isEmpty(routeItem.priceText)) {
            if (isAdd) {
                stationBuilder.append(" > ");
            }
            stationBuilder.append(routeItem.priceText);
        }

        SpannableStringBuilder title = null;
        if (!TextUtils.isEmpty(stationBuilder.toString())) {
            title = SpanUtils.highlightMatches(stationBuilder.toString(),
                    ">", 2131362703);
        }
        // title stays null when no text was joined, and then no span is added.
        if (title != null) {
            // This grey span covers the full length and is added on top of any spans already set
            // by highlightMatches.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    0,
                    title.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return title;
    }
    public boolean getFlag() {
        // Boolean.TRUE.equals avoids unboxing, so a null flag returns false instead of throwing.
        return Boolean.TRUE.equals(flag);
    }
    /**
     * 60003 and 60004 map to "xiaodupanel", 60002 to "recentlyseen", and any other mode to
     * "plandetail". The parameter shadows the mode field.
     */
    private String resolvePageName(int mode) {
        String pageName = "plandetail";
        switch (mode) {
            case 60003:
                pageName = "xiaodupanel";
                break;
            case 60004:
                pageName = "xiaodupanel";
                break;
            case 60002:
                pageName = "recentlyseen";
                break;
            default:
                break;
        }
        return pageName;
    }
}
