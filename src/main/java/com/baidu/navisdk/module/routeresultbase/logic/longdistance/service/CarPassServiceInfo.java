/*
 * Holds one service area along a route: its name, distance, arrival time, coordinate, whether it
 * can be added, the services it offers and an optional gas station record. Services, gas brands,
 * fuel grades and gas types are each stored as an int bit mask. The masks are built from
 * power-of-two constants in the nested interfaces and tested with the same (mask & flag) == flag
 * check. Identity rests on the coordinate alone, because equals and hashCode both use only point.
 * The describe helpers turn the masks into readable text for toString and debug logging.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance.service;

import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.annotation.RequiresApi;

import com.baidu.navisdk.R;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.Objects;

import geo.DoubleGeoPoint;

/**
 * 服务区信息
 * 含预计时间，预计距离，是否可加，加油站信息，本服务区支持项
 */
public class CarPassServiceInfo {
    /**
     * Log tag shared by the outer class and the nested ServiceGasInfo for every SwitchableLog
     * call.
     */
    private static final String TAG = "CarPassServiceInfo";
    /**
     * 服务区名
     */
    public String serviceName = null;
    /**
     * 距离
     */
    public int distance = 0;
    /**
     * 到达时间
     */
    public int arriveTime = 0;
    /**
     * 服务区坐标点，用于判等
     */
    public DoubleGeoPoint point = null;
    /**
     * 是否可以添加此服务区
     */
    public boolean canAdd = true;
    /**
     * 加油站相关信息 {@link ServiceGasInfo}
     */
    public ServiceGasInfo gasInfo = null;

    /**
     * @see ServiceSupport #MAINTAIN | #SUPER_MARKET ... 服务区支持的服务项
     */
    public int support = 0;

    /**
     * 用于打印服务区支持项
     */
    private String describeSupport() {
        // Tests each ServiceSupport flag in a fixed order and appends one label per set bit, each
        // followed by ", ". For example, support = 33 (GAS 1 | FOOD 32) yields the GAS label and
        // then the FOOD label.
        StringBuilder builder = new StringBuilder();
        builder.append("服务区支持项：");
        // A zero mask is caught with == instead of hasSupport, because hasSupport(0) is true for
        // any mask; the early return gives the single 无 label.
        if (support == ServiceSupport.NONE) {
            builder.append("无").append(";");
            return builder.toString();
        }
        if (hasSupport(ServiceSupport.GAS)) {
            builder.append("加油").append(", ");
        }
        if (hasSupport(ServiceSupport.CHARGING)) {
            builder.append("充电").append(", ");
        }
        if (hasSupport(ServiceSupport.TOILET)) {
            builder.append("加气").append(", ");
        }
        if (hasSupport(ServiceSupport.PARKING)) {
            builder.append("停车").append(", ");
        }
        if (hasSupport(ServiceSupport.MAINTAIN)) {
            builder.append("汽修").append(", ");
        }
        if (hasSupport(ServiceSupport.FOOD)) {
            builder.append("餐饮").append(", ");
        }
        if (hasSupport(ServiceSupport.HYGIENE)) {
            builder.append("卫生间").append(", ");
        }
        if (hasSupport(ServiceSupport.SUPER_MARKET)) {
            builder.append("超市").append(", ");
        }
        if (hasSupport(ServiceSupport.RELAX)) {
            builder.append("休闲").append(", ");
        }
        return builder.toString();
    }

    /**
     * Copies field by field. A null argument is ignored. gasInfo is
     * shared by reference, so later changes to its fields show in both objects.
     */
    public void copyFrom(CarPassServiceInfo other){
        if(other instanceof CarPassServiceInfo){
            this.serviceName = other.serviceName;
            this.distance = other.distance;
            this.arriveTime = other.arriveTime;
            this.canAdd = other.canAdd;
            this.gasInfo = other.gasInfo;
            this.support = other.support;
            // The point gets a fresh DoubleGeoPoint so the two objects never share one. If the source
            // point is null, this object keeps its current point.
            if(other.point != null){
                this.point = new DoubleGeoPoint(other.point.getX(), other.point.getY());
            }
        }
    }

    /**
     * 获取加油圈上面需要显示的品牌的icon资源id，按品牌优先级取第一个支持的品牌
     */
    @DrawableRes
    public int getGasStationBrandIconId() {
        // The brand text is built only when logging is on, so describeBrand costs nothing in
        // normal runs.
        if (SwitchableLog.LOGGABLE) {
            if (gasInfo != null) {
                SwitchableLog.log(TAG, "getShowGasStationBrandIconId: " + gasInfo.describeBrand());
            } else {
                SwitchableLog.log(TAG, "getShowGasStationBrandIconId serviceGasInfo null");
            }
        }
        // Zero means no icon; it is returned unchanged when no tested brand bit is set, for
        // example brand = 32.
        int iconId = 0;

        // A missing gas record or an empty brand mask returns 0 before any brand test runs.
        if (gasInfo == null || gasInfo.brand == GasStationBrand.NONE) {
            return iconId;
        }

        // The else-if chain fixes the priority, so a mask with several brands gets exactly one
        // icon. For example, brand = 18 (SINOPEC 2 | SHELL 16) matches SINOPEC first and returns
        // its icon. This order differs from the order used by describeBrand.
        if (gasInfo.isSupportBrand(GasStationBrand.SINOPEC)) {
            iconId = R.drawable.bnav_sv_ic_gas_sinopec;
        } else if (gasInfo.isSupportBrand(GasStationBrand.PETROCHINA)) {
            iconId = R.drawable.bnav_sv_ic_gas_petrochena;
        } else if (gasInfo.isSupportBrand(GasStationBrand.SHELL)) {
            iconId = R.drawable.bnav_sv_ic_gas_shell;
        } else if (gasInfo.isSupportBrand(GasStationBrand.CNOOC)) {
            iconId = R.drawable.bnav_sv_ic_gas_offshore;
        } else if (gasInfo.isSupportBrand(GasStationBrand.TEXACO)) {
            iconId = R.drawable.bnav_sv_ic_gas_dadao;
        }

        return iconId;
    }

    /**
     * 判断该汽油标号服务区是否支持
     *
     * @param fuel 汽油标号 @see FuelGrade
     * @return 是否支持
     */
    public boolean isSupportGasolineLabel(int fuel) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isSupportGasolineLabel: " + fuel);
        }
        // The NONE guard matters when fuel is 0: isSupportFuelGrade(0) is always true, but with no
        // grades recorded the result is false. An ORed argument needs every bit, so fuel = 6 (92#
        // and 95#) is true only if both bits are set.
        return (gasInfo != null && gasInfo.fuelGrade != FuelGrade.NONE)
                && gasInfo.isSupportFuelGrade(fuel);
    }

    /**
     * 此服务区是否支持XX服务
     */
    public boolean hasSupport(int support) {
        // True only when every bit of the argument is set in this.support, and always true for 0.
        // With support = 33, hasSupport(1) is true, while hasSupport(1 | 2) is false because bit 2
        // is missing.
        return (this.support & support) == support;
    }

    /**
     * java.util.Objects, used below, exists on Android only from API 19 (KITKAT), hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarPassServiceInfo that = (CarPassServiceInfo) o;
        // Only the coordinate is compared, using DoubleGeoPoint's own equals. Two entries with
        // null points are equal, whatever their names or gas data.
        return Objects.equals(point, that.point);
    }

    @Override
    public int hashCode() {
        // Derived from point alone, with 0 for null, so it matches equals and the object can serve
        // as a HashMap key or HashSet element.
        return point != null ? point.hashCode() : 0;
    }

    @Override
    public String toString() {
        // gasInfo is printed through ServiceGasInfo.toString, which decodes its masks into text,
        // while support is printed as the raw int.
        return "CarPassServiceInfo{" +
                "mServiceName='" + serviceName + '\'' +
                ", mDistance=" + distance +
                ", mArriveTime=" + arriveTime +
                ", mPoint=" + point +
                ", isCanAdd=" + canAdd +
                ", serviceGasInfo=" + gasInfo +
                ", serviceSupport=" + support +
                '}';
    }

    /**
     * 加油站信息
     */
    public static class ServiceGasInfo {
        /**
         * 加油站状态  {@link StationStatus}
         */
        public int status = StationStatus.USING;

        /**
         * 加油站支持的汽油品牌 {@link GasStationBrand}
         */
        public int brand = GasStationBrand.NONE;

        /**
         * 加油站支持的汽油标号 {@link FuelGrade}
         */
        public int fuelGrade = FuelGrade.NONE;

        /**
         * 加气类型
         */
        public int gasType = 0;

        /**
         * 用于打印的
         */
        private String describeStatus() {
            // status is a single code, not a bit mask, so it is compared with ==. Any value
            // outside 0 to 3 falls through to the 未知 label.
            String result = "";
            if (status == StationStatus.USING) {
                result = "在用";
            } else if (status == StationStatus.BUILDING) {
                result = "在建";
            } else if (status == StationStatus.NO_USE) {
                result = "弃用";
            } else if (status == StationStatus.NONE) {
                result = "未调查";
            } else {
                result = "未知";
            }
            return result;
        }

        /**
         * 用于打印的
         */
        private String describeGasType() {
            // gasType is a mask whose bits 1, 2, 4 and 8 are tested as literal numbers, since no
            // named constants exist for them. For example, gasType = 5 lists the labels for bits 1
            // and 4.
            StringBuilder builder = new StringBuilder();
            builder.append("加气：");
            // Zero is handled first because isSupportGasType(0) would be true.
            if (gasType == 0) {
                builder.append("无").append(",");
                return builder.toString();
            }
            if (isSupportGasType(1)) {
                builder.append("压缩天然气").append(",");
            }
            if (isSupportGasType(2)) {
                builder.append("液化石油气").append(",");
            }
            if (isSupportGasType(4)) {
                builder.append("液化天然气").append(",");
            }
            if (isSupportGasType(8)) {
                builder.append("液化-压缩天然气").append(",");
            }
            return builder.toString();
        }

        /**
         * 用于打印
         */
        String describeBrand() {
            // Decodes the brand mask in its own order, PETROCHINA first. It is also called from
            // getGasStationBrandIconId for logging, so its text appears in the log before the icon
            // choice.
            StringBuilder builder = new StringBuilder();
            builder.append("加油站品牌：");
            if (brand == GasStationBrand.NONE) {
                builder.append("无").append(",");
                return builder.toString();
            }
            if (isSupportBrand(GasStationBrand.PETROCHINA)) {
                builder.append("中国石化").append(",");
            }
            if (isSupportBrand(GasStationBrand.SINOPEC)) {
                builder.append("中国石油").append(",");
            }
            if (isSupportBrand(GasStationBrand.CNOOC)) {
                builder.append("中国海油").append(",");
            }
            if (isSupportBrand(GasStationBrand.TEXACO)) {
                builder.append("道达尔").append(",");
            }
            if (isSupportBrand(GasStationBrand.SHELL)) {
                builder.append("壳牌");
            }
            return builder.toString();
        }

        /**
         * 用于打印
         */
        String describeFuelGrade() {
            // Walks all fourteen FuelGrade flags from 1 up to 8192, adding one label per set bit.
            // For example, fuelGrade = 6 lists 92# and then 95#.
            StringBuilder builder = new StringBuilder();
            builder.append("汽油标号：");
            // The zero case is checked first because isSupportFuelGrade(0) is true for any mask.
            if (fuelGrade == FuelGrade.NONE) {
                builder.append("无");
                return builder.toString();
            }
            if (isSupportFuelGrade(FuelGrade._89)) {
                builder.append("89#").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade._92)) {
                builder.append("92#").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade._95)) {
                builder.append("95#").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade._98)) {
                builder.append("98#").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.E90)) {
                builder.append("e90").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.E93)) {
                builder.append("e93").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.E95)) {
                builder.append("e95").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.E97)) {
                builder.append("e97").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.M_15)) {
                builder.append("M15甲醇").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.M_20)) {
                builder.append("M20甲醇").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.M_30)) {
                builder.append("M30甲醇").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.M_85)) {
                builder.append("M85甲醇").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.CHAIYOU)) {
                builder.append("柴油").append(", ");
            }
            if (isSupportFuelGrade(FuelGrade.QITA)) {
                builder.append("其他").append(", ");
            }
            return builder.toString();
        }

        /**
         * 是否支持此品牌
         */
        boolean isSupportBrand(int gasBrand) {
            // Logs on every call when logging is on. One icon lookup can call this up to five
            // times, and describeBrand calls it as well, so a single lookup may write many log
            // lines.
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isSupportGasStationBrand: " + gasBrand);
            }
            // Same all-bits test as hasSupport. An ORed argument such as 3 is true only when both
            // brand bits are present, and an argument of 0 is always true.
            return (brand & gasBrand) == gasBrand;
        }

        /**
         * 是否支持此种类型
         */
        boolean isSupportGasType(int gasType) {
            // All-bits test on the gas-type mask, so 0 is always supported.
            return (this.gasType & gasType) == gasType;
        }

        /**
         * 是否支持此种汽油标号
         */
        boolean isSupportFuelGrade(int fuelGrade) {
            // All-bits test on the fuel-grade mask. isSupportGasolineLabel guards the zero-mask
            // case before calling it.
            return (this.fuelGrade & fuelGrade) == fuelGrade;
        }


        @Override
        public String toString() {
            // Joins the four describe helpers into one line. It runs whenever the outer toString
            // prints a non-null gasInfo.
            return "ServiceGasInfo{" +
                    "stationStatus=" + describeStatus() +
                    ", " + describeBrand() +
                    ", =" + describeFuelGrade() +
                    ", " + describeGasType() +
                    '}';
        }
    }


    /**
     * 加油站状态
     */
    public interface StationStatus {
        /**
         * 未调查
         */
        int NONE = 0;
        /**
         * 加油站-在用
         */
        int USING = 1;
        /**
         * 加油站-在建
         */
        int BUILDING = 2;
        /**
         * 加油站-弃用
         */
        int NO_USE = 3;
    }

    /**
     * 加油站品牌
     */
    public interface GasStationBrand {
        /**
         * 未调查
         */
        int NONE = 0;
        /**
         * Each brand is a distinct power of two, so brands can be ORed into one mask; for example,
         * 1 | 4 = 5 means two brands. NONE (0) sets no bit.
         */
        int PETROCHINA = 1;
        int SINOPEC = 2;
        /**
         * 中国海洋石油=中海油
         */
        int CNOOC = 4;
        /**
         * 道达尔
         */
        int TEXACO = 8;
        /**
         * 壳牌
         */
        int SHELL = 16;
    }

    /**
     * 汽油标号
     */
    public interface FuelGrade {
        /**
         * 未调查
         */
        int NONE = 0;

        /**
         * 89# 89号
         */
        int _89 = 1;
        /**
         * 92#  92号
         */
        int _92 = 2;

        /**
         * 95# 95号
         */
        int _95 = 4;

        /**
         * 98# 98号汽油
         */
        int _98 = 8;

        /**
         * e90乙醇
         */
        int E90 = 16;
        /**
         * e93乙醇
         */
        int E93 = 32;
        /**
         * e95乙醇
         */
        int E95 = 64;
        /**
         * e97乙醇
         */
        int E97 = 128;
        /**
         * 15甲醇
         */
        int M_15 = 256;
        /**
         * 20甲醇
         */
        int M_20 = 512;
        /**
         * 30甲醇
         */
        int M_30 = 1024;
        /**
         * 85甲醇
         */
        int M_85 = 2048;
        /**
         * 柴油
         */
        int CHAIYOU = 4096;

        /**
         * 其他
         */
        int QITA = 8192;
    }

    /**
     * 汽油标号
     */
    public interface GasolineLabel {
        /**
         * Values are powers of two like the other masks, so several labels could be ORed into one
         * int and tested with the same all-bits check.
         */
        int NONE = 0;
        int _90 = 1;
        int _93 = 2;
        int _95 = 4;
        int _97 = 8;
        int _98 = 16;
        int E0 = 32;
    }

    /**
     * 服务区支持项
     */
    public interface ServiceSupport {
        /**
         * 无
         */
        int NONE = 0;
        /**
         * 加油
         */
        int GAS = 1;
        /**
         * 充电
         */
        int CHARGING = 2;
        /**
         * 加气
         */
        int TOILET = 4;
        /**
         * 停车
         */
        int PARKING = 8;
        /**
         * 汽修
         */
        int MAINTAIN = 16;
        /**
         * 餐饮
         */
        int FOOD = 32;
        /**
         * 卫生间
         */
        int HYGIENE = 64;
        /**
         * 超市
         */
        int SUPER_MARKET = 128;
        /**
         * 休闲
         */
        int RELAX = 256;
    }


}
