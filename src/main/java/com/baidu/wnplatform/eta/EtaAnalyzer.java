/*
 * Estimates a walker's average speed from timestamped location points and folds it into a running
 * average kept in preferences, and also scores alternative filter settings. Points pass
 * isPointValid and are grouped into time-contiguous segments, in bulk through processPoints and
 * splitIntoSegments or one at a time through addPointToSegment. Each analyze method sums distance
 * and time over segments whose speed lies inside the config range, passes the totals on and then
 * calls reset. Relative errors gathered by the save methods are condensed per config by
 * recordStatistics and compared in findBestConfig.
 */
package com.baidu.wnplatform.eta;

import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.model.RoutePoint;
import com.baidu.wnplatform.util.EtaUtils;
import com.baidu.wnplatform.util.WalkPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EtaAnalyzer {
    private static final String ANALYS_TAG = "eta-analys";
    private static final String AVG_HISTORY_TAG = "avg-history";
    private static final String VERIFY_TAG = "eta-verify";
    private static final String STANDARDIZATION_TAG = "standardization";

    /**
     * Bounds in metres per second: one measurement becomes the live guidance speed only between
     * MIN_SPEED_RATIO and MAX_SPEED_RATIO, and the stored history average is only updated while it
     * stays between MIN_AVG_SPEED and MAX_AVG_SPEED.
     */
    private static final float MIN_AVG_SPEED = 1.0f;
    private static final float MAX_AVG_SPEED = 1.5f;
    private static final float MIN_SPEED_RATIO = 0.9f;
    private static final float MAX_SPEED_RATIO = 1.75f;
    /**
     * Passed as the defaults of the preference reads, so when those reads fall back to them a
     * first measurement is blended as if ten samples of 1.2 m/s already existed.
     */
    private static final float DEFAULT_AVG_SPEED = 1.2f;
    private static final int DEFAULT_SPEED_COUNT = 10;

    private List<RoutePoint> points = new ArrayList<>();
    private RoutePoint lastPoint;
    /**
     * Points, segments and the open segment are kept until reset, which each analyze method calls
     * only after a pass with non-zero totals.
     */
    private List<List<RoutePoint>> segments = new ArrayList<>();
    private List<RoutePoint> currentSegment = new ArrayList<>();
    private EtaConfig config = new EtaConfig();
    private List<Double> relativeErrors = new ArrayList<>();
    /**
     * Parallel lists: index i of configs, means and variances all come from the same
     * recordStatistics call, which findBestConfig relies on.
     */
    private List<EtaConfig> configs = new ArrayList<>();
    private List<Double> means = new ArrayList<>();
    private List<Double> variances = new ArrayList<>();

    /**
     * The ratio of distance to time is rounded to two decimals and used twice: as the navigation
     * walking speed when it lies between 0.9 and 1.75, and as a new history sample when it also
     * passes the config speed limits (0.8 to 1.5 by default).
     */
    public void recordAverageSpeed(double distance, long time) {
        // Locale.US keeps a dot as the decimal separator, so parseFloat can read the formatted
        // text back.
        float curAvgSpeed = Float.parseFloat(String.format(Locale.US, "%.2f", distance / time));

        if (curAvgSpeed >= MIN_SPEED_RATIO && curAvgSpeed <= MAX_SPEED_RATIO) {
            WNavigator.getInstance().getNaviGuidance().setEtaWalkSpeed(curAvgSpeed);
        }

        if (curAvgSpeed < config.getMinSpeed() || curAvgSpeed > config.getMaxSpeed()) return;

        WalkPreferences preferences = WNavigator.getInstance().getPreference();
        double historyAvg = preferences.getFloat("eta_history_avg_speed", DEFAULT_AVG_SPEED);
        int speedCount = preferences.getInt("eta_history_speed_count", DEFAULT_SPEED_COUNT);

        if (historyAvg == 0 || speedCount == 0) {
            preferences.putFloat("eta_history_avg_speed", curAvgSpeed);
            preferences.putInt("eta_history_speed_count", 1);
        } else {
            // Weighted running mean: a history of 1.2 over 10 samples plus a current 1.3 gives
            // (1.2*10+1.3)/11 = 1.209, stored as 1.21 with count 11. A result outside 1.0 to 1.5
            // is discarded and the stored pair stays unchanged.
            int newSpeedCount = speedCount + 1;
            float newAvgSpeed = Float.parseFloat(
                    String.format(Locale.US, "%.2f", (historyAvg * speedCount + curAvgSpeed) / newSpeedCount));

            if (newAvgSpeed >= MIN_AVG_SPEED && newAvgSpeed <= MAX_AVG_SPEED) {
                preferences.putFloat("eta_history_avg_speed", newAvgSpeed);
                preferences.putInt("eta_history_speed_count", newSpeedCount);
            }
        }
    }

    public void saveAnalysisData(double calcDistance, double gpsDistance, long calcTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(config.getMaxAccuracy()).append("m,");
        builder.append(config.getMinSpeed()).append("m/s,");
        builder.append(config.getMaxSpeed()).append("m/s,");
        builder.append(config.getMaxTimeGap()).append("s,");
        builder.append(config.getSampleCount()).append(",");
        builder.append(config.getMinPointCount()).append("s,");
        // The error is taken relative to gpsDistance: 110 against 100 gives 0.1, printed as 10.0%.
        // It is also queued for recordStatistics.
        double relativeError = Math.abs(calcDistance - gpsDistance) / gpsDistance;
        relativeErrors.add(relativeError);
        builder.append(String.format("%.1f", calcDistance)).append("m,");
        builder.append(String.format("%.1f", gpsDistance)).append("m,");
        builder.append(calcTime).append("s,");
        builder.append(String.format("%.1f", relativeError * 100)).append("%\n");

        EtaUtils.LogStub.print("文件名:" + ANALYS_TAG + "；数据：" + builder.toString());
        EtaUtils.EtaFiles.appendData("eta_analys_data", ANALYS_TAG, builder.toString());
    }

    public void saveVerifyData(double verifyDistance, double gpsDistance, long calcTime) {
        StringBuilder builder = new StringBuilder();
        builder.append(config.getMaxAccuracy()).append("m,");
        builder.append(config.getMinSpeed()).append("m/s,");
        builder.append(config.getMaxSpeed()).append("m/s,");
        builder.append(config.getMaxTimeGap()).append("s,");
        builder.append(config.getSampleCount()).append(",");
        builder.append(config.getMinPointCount()).append("s,");
        double relativeError = Math.abs(verifyDistance - gpsDistance) / gpsDistance;
        relativeErrors.add(relativeError);
        builder.append(String.format("%.1f", verifyDistance)).append("m,");
        builder.append(String.format("%.1f", gpsDistance)).append("m,");
        builder.append(calcTime).append("s,");
        builder.append(String.format("%.1f", relativeError * 100)).append("%\n");

        EtaUtils.LogStub.print("文件名:" + VERIFY_TAG + "；数据：" + builder.toString());
        EtaUtils.EtaFiles.appendData("eta_analys_data", VERIFY_TAG, builder.toString());
    }

    /**
     * Valid points are appended to points and all of them are split again into segments. If
     * analyzeSegments finds no usable totals it returns before reset, so points and segments are
     * kept for the next call.
     */
    public void processPoints(List<RoutePoint> newPoints) {
        for (RoutePoint routePoint : newPoints) {
            if (isPointValid(routePoint)) {
                points.add(routePoint);
            }
        }
        splitIntoSegments(points);
        analyzeSegments();
    }

    public void addPoint(RoutePoint routePoint) {
        if (isPointValid(routePoint)) {
            addPointToSegment(routePoint);
        }
    }

    /**
     * Closes one evaluation round for the current config. A config with no queued errors is still
     * recorded, with zero mean and variance, so that the three lists stay aligned.
     */
    public void recordStatistics() {
        StringBuilder builder = new StringBuilder();
        builder.append(config.getMaxAccuracy()).append("m,");
        builder.append(config.getMinSpeed()).append("m/s,");
        builder.append(config.getMaxSpeed()).append("m/s,");
        builder.append(config.getMaxTimeGap()).append("s,");
        builder.append(config.getSampleCount()).append(",");
        builder.append(config.getMinPointCount()).append("s,");

        if (relativeErrors.size() == 0) {
            configs.add(config);
            means.add(0.0);
            variances.add(0.0);
            return;
        }

        double total = 0.0;
        for (Double mean : relativeErrors) {
            total += mean;
        }
        double mean = total / relativeErrors.size();

        double all = 0.0;
        for (Double relativeError : relativeErrors) {
            all += Math.pow(Math.abs(relativeError - mean), 2);
        }
        // Divides by n, not n-1: errors 0.1 and 0.3 give mean 0.2 and variance 0.01.
        double variance = all / relativeErrors.size();
        relativeErrors.clear();

        configs.add(config);
        means.add(mean);
        variances.add(variance);
    }

    public void analyzeSegments() {
        double totalDistance = 0;
        long totalTime = 0;

        for (List<RoutePoint> segment : segments) {
            double distance = EtaUtils.RouteMath.sumDistance(segment, config.getSampleCount());
            long time = segment.get(segment.size() - 1).getTime() - segment.get(0).getTime();
            // A segment with zero duration and zero distance yields NaN, which fails both
            // comparisons below and so adds nothing to the totals. Zero duration with positive
            // distance gives an infinite speed, and that segment is skipped.
            double speed = Math.abs(distance / time);

            if (speed < config.getMinSpeed() || speed > config.getMaxSpeed()) {
                EtaUtils.LogStub.print("速度超出限制：" + speed + "m/s");
                continue;
            }
            totalDistance += distance;
            totalTime += time;
        }

        if (totalDistance == 0 || totalTime == 0) {
            EtaUtils.LogStub.print("数据为空");
            return;
        }
        recordAverageSpeed(totalDistance, totalTime);
        reset();
    }

    /**
     * Filters like analyzeSegments but also sums each segment's getSpan value. The computed
     * distance is then logged against that span sum through saveAnalysisData, and the speed
     * history is not touched.
     */
    public void analyzeAndSave() {
        double smoothDistance = 0.0, totalDistance = 0.0;
        long totalTime = 0L;

        for (List<RoutePoint> segment : segments) {
            double distance = EtaUtils.RouteMath.sumDistance(segment, config.getSampleCount());
            double smoothVal = EtaUtils.RouteMath.getSpan(segment, config.getSampleCount());
            long time = segment.get(segment.size() - 1).getTime() - segment.get(0).getTime();
            double speed = Math.abs(distance / time);

            if (speed < config.getMinSpeed() || speed > config.getMaxSpeed()) {
                EtaUtils.LogStub.print("速度超出限制：" + speed + "m/s");
                continue;
            }
            smoothDistance += smoothVal;
            totalDistance += distance;
            totalTime += time;
        }

        if (smoothDistance == 0 || totalDistance == 0 || totalTime == 0) {
            EtaUtils.LogStub.print("数据为空");
            return;
        }
        saveAnalysisData(totalDistance, smoothDistance, totalTime);
        reset();
    }

    public void reset() {
        lastPoint = null;
        points.clear();
        segments.clear();
        currentSegment.clear();
    }

    /**
     * Runs three EtaUtils.PointChecks tests against maxAccuracy, minSpeed and maxSpeed in that
     * order and rejects the point at the first failure, logging the related point value and limit.
     */
    public boolean isPointValid(RoutePoint point) {
        if (!EtaUtils.PointChecks.isValueAtMost(point, config.getMaxAccuracy())) {
            EtaUtils.LogStub.print("精度不符合：" + point.getAccuracy() + "；精度限制：" + config.getMaxAccuracy());
            return false;
        }

        if (!EtaUtils.PointChecks.isFieldAtLeast(point, config.getMinSpeed())) {
            EtaUtils.LogStub.print("最小速度不符合：" + point.getSpeed() + "；最小速度限制：" + config.getMinSpeed());
            return false;
        }

        if (!EtaUtils.PointChecks.isFieldAtMost(point, config.getMaxSpeed())) {
            EtaUtils.LogStub.print("最大速度不符合：" + point.getSpeed() + "；最大速度限制：" + config.getMaxSpeed());
            return false;
        }
        return true;
    }

    public void setConfig(EtaConfig newConfig) {
        this.config = newConfig;
    }

    /**
     * A point within maxTimeGap of lastPoint extends currentSegment. A larger gap closes the
     * segment and starts a new one with this point.
     */
    public void addPointToSegment(RoutePoint point) {
        if (lastPoint == null) {
            lastPoint = point;
            currentSegment.add(point);
        } else if (point.getTime() - lastPoint.getTime() <= config.getMaxTimeGap()) {
            lastPoint = point;
            currentSegment.add(point);
        } else {
            // The closed segment is kept only if hasSpanAtLeast accepts it for minPointCount. A
            // new list is allocated rather than cleared, because a stored segment is still
            // referenced from segments.
            if (EtaUtils.PointChecks.hasSpanAtLeast(currentSegment, config.getMinPointCount())) {
                segments.add(currentSegment);
            }
            lastPoint = point;
            currentSegment = new ArrayList<>();
            currentSegment.add(point);
        }
    }

    public void splitIntoSegments(List<RoutePoint> points) {
        if (points.size() == 0 || points.size() == 1) {
            return;
        }

        List<RoutePoint> segment = new ArrayList<>();
        segment.add(points.get(0));

        for (int i = 0; i < points.size() - 1; i++) {
            RoutePoint firstPoint = points.get(i);
            RoutePoint secondPoint = points.get(i + 1);
            if (secondPoint.getTime() - firstPoint.getTime() <= config.getMaxTimeGap()) {
                segment.add(secondPoint);
                // When the last pair is joined, the open segment is stored without the
                // hasSpanAtLeast check. With a gap limit of 3, times 0,1,2,10 store 0..2 only if
                // that check passes, and the lone point at 10 is dropped.
                if (i == points.size() - 2) {
                    segments.add(segment);
                }
            } else if (EtaUtils.PointChecks.hasSpanAtLeast(segment, config.getMinPointCount())) {
                segments.add(segment);
                segment = new ArrayList<>();
                segment.add(secondPoint);
            } else {
                segment = new ArrayList<>();
                segment.add(secondPoint);
            }
        }
    }

    /**
     * Picks the recorded config whose mean and variance lie closest to the averages over all
     * configs, measured as the sum of both absolute z-scores, so maxWeight ends up holding the
     * smallest sum. Every candidate row is logged and appended under STANDARDIZATION_TAG. With no
     * recorded configs the loop never runs and a default EtaConfig is returned.
     */
    public EtaConfig findBestConfig() {
        double means = 0;
        for (Double value : this.means) {
            means += value;
        }
        double meansMean = means / this.means.size();
        double meansVariance = 0.0;
        for (Double mean : this.means) {
            meansVariance += Math.pow(Math.abs(mean - meansMean), 2);
        }
        meansVariance = meansVariance / this.means.size();

        double variances = 0;
        for (Double value : this.variances) {
            variances += value;
        }
        double variancesMean = variances / this.variances.size();
        double variancesVariance = 0.0;
        for (Double v : this.variances) {
            variancesVariance += Math.pow(Math.abs(v - variancesMean), 2);
        }
        variancesVariance = variancesVariance / this.variances.size();

        double maxWeight = 0;
        EtaConfig bestConfig = new EtaConfig();
        for (int i = 0; i < configs.size(); i++) {
            StringBuilder builder = new StringBuilder();
            builder.append(configs.get(i).getMaxAccuracy()).append("m,");
            builder.append(configs.get(i).getMinSpeed()).append("m/s,");
            builder.append(configs.get(i).getMaxSpeed()).append("m/s,");
            builder.append(configs.get(i).getMaxTimeGap()).append("s,");
            builder.append(configs.get(i).getSampleCount()).append(",");
            builder.append(configs.get(i).getMinPointCount()).append("s,");
            builder.append(String.format("%.1f", this.means.get(i) * 100)).append("%,");
            builder.append(String.format("%.6f",
                    Double.parseDouble(
                            new BigDecimal(this.variances.get(i)).stripTrailingZeros().toPlainString()))
            ).append(",");

            // Example: means 0.1, 0.2 and 0.3 average 0.2 with a standard deviation of about
            // 0.082, giving weights 1.22, 0 and 1.22. If all means are equal, the deviation is
            // zero and the weight is NaN.
            double meansWeight = Math.abs(this.means.get(i) - meansMean) / Math.sqrt(meansVariance);
            builder.append(String.format("%.4f", meansWeight)).append(",");
            double variancesWeight = Math.abs(this.variances.get(i) - variancesMean) / Math.sqrt(
                    variancesVariance);
            builder.append(String.format("%.4f", variancesWeight)).append(",");
            builder.append(String.format("%.4f", meansWeight + variancesWeight)).append("\n");

            EtaUtils.LogStub.print("文件名:" + STANDARDIZATION_TAG + "；标准化数据：" + builder.toString());
            EtaUtils.EtaFiles.appendData("eta_analys_data", STANDARDIZATION_TAG, builder.toString());

            // The first config seeds the comparison. A later config replaces it only on a strictly
            // smaller sum, so ties and NaN sums keep the earlier choice.
            if (i == 0) {
                maxWeight = meansWeight + variancesWeight;
                bestConfig = configs.get(0);
                continue;
            }

            if ((meansWeight + variancesWeight) < maxWeight) {
                maxWeight = meansWeight + variancesWeight;
                bestConfig = configs.get(i);
            }
        }
        EtaUtils.LogStub.print("最优数据值：" + maxWeight);
        return bestConfig;
    }

    /**
     * Sums distance and span of in-range segments like analyzeAndSave, then passes them to
     * saveVerifyData. There the span total is the reference that the relative error is divided by.
     */
    public void analyzeAndVerify() {
        double totalDistance = 0.0, verifyDistance = 0.0;
        long totalTime = 0;

        for (List<RoutePoint> segment : segments) {
            double distance = EtaUtils.RouteMath.sumDistance(segment, config.getSampleCount());
            double span = EtaUtils.RouteMath.getSpan(segment, config.getSampleCount());
            long time = segment.get(segment.size() - 1).getTime() - segment.get(0).getTime();
            double speed = distance / time;

            if (speed < config.getMinSpeed() || speed > config.getMaxSpeed()) {
                EtaUtils.LogStub.print("速度超出限制：" + speed + "m/s");
                continue;
            }
            totalDistance += distance;
            verifyDistance += span;
            totalTime += time;
        }

        if (totalDistance == 0 || verifyDistance == 0 || totalTime == 0) {
            EtaUtils.LogStub.print("数据为空");
            return;
        }
        saveVerifyData(totalDistance, verifyDistance, totalTime);
        reset();
    }
}
