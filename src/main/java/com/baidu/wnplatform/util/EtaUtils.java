/*
 * Helpers for arrival-time estimation on recorded RoutePoint tracks. RouteMath measures distance
 * and time span over a point list, and PointChecks tests single points or a list against bounds.
 * EtaFiles appends text to .csv files in named folders under the current storage's primary cache
 * path. It also reads those files back, splitting their content on "|" and parsing each piece into
 * a RoutePoint. Every folder path comes from getDirectory, so all reads and writes resolve against
 * the same storage root.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapUtils;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.wnplatform.model.RoutePoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预估到达时间功能，工具类
 */

public class EtaUtils {

    public static final class RouteMath {

        /**
         * 求两个点的mc距离
         */
        public static double distanceBetween(RoutePoint startPoint, RoutePoint endPoint) {
            // Both points are rebuilt as GeoPoints from latitude/longitude and projected with
            // ll2mc, so the distance is measured between Mercator positions.
            GeoPoint geoPoint1 = new GeoPoint(startPoint.getLatitude(), startPoint.getLongitude());
            GeoPoint geoPoint2 = new GeoPoint(endPoint.getLatitude(), endPoint.getLongitude());
            return AppTools.getDistanceByMc(MapUtils.ll2mc(geoPoint1), MapUtils.ll2mc(geoPoint2));
        }

        public static double getSpan(List<RoutePoint> points, int minPointCount) {
            // Lists shorter than minPointCount give 0 rather than a partial span.
            if (points.size() < minPointCount)
                return 0;

            // 首尾两点的时间差
            return points.get(points.size() - 1).getTime() - points.get(0).getTime();
        }

        /**
         * 每隔minPointCount个点取一个点，累加相邻取样点之间的距离
         * @param minPointCount 至少需要的点数，小于该数则不计算；同时为取样间隔
         * @return 距离累积
         */
        public static double sumDistance(List<RoutePoint> points, int minPointCount) {
            if (points.size() < minPointCount)
                return 0;

            double meter = 0;
            // Steps through sample points spaced minPointCount apart. With 10 points and
            // minPointCount 3, the segments are 0-3, 3-6 and 6-9, and the loop stops at i=9. With
            // 11 points, a fourth segment 9-10 is added after clamping.
            for (int i = 0; i < points.size() - 1; i += minPointCount) {
                int toIndex = i + minPointCount;
                // Keeps the last segment inside the list, so the tail after the final full step
                // still counts toward the total.
                if (toIndex > points.size() - 1) {
                    toIndex = points.size() - 1;
                }
                meter += distanceBetween(points.get(i), points.get(toIndex));
            }
            return meter;
        }
    }

    /**
     * 特征监测合集
     */
    public static final class PointChecks {

        /**
         * @param maxValue 上界
         * @return 指定点精度是否不大于上界
         */
        public static boolean isValueAtMost(RoutePoint point, float maxValue) {
            if (point == null)
                return false;

            // Written as "not greater than" rather than "<=", so a NaN accuracy counts as within
            // the bound.
            return !(point.getAccuracy() > maxValue);
        }

        /**
         * @param maxValue 上界
         * @return 指定点速度是否不大于上界
         */
        public static boolean isFieldAtMost(RoutePoint point, float maxValue) {
            if (point == null)
                return false;

            // Same negated comparison as the accuracy check: a NaN speed passes.
            return !(point.getSpeed() > maxValue);
        }

        /**
         * 比较点的速度与下界
         *
         * @param minValue 下界
         * @return 指定点速度是否不小于下界
         */
        public static boolean isFieldAtLeast(RoutePoint point, float minValue) {
            if (point == null)
                return false;

            // A NaN speed also passes here, because the comparison "< minValue" is false for NaN.
            return !(point.getSpeed() < minValue);
        }

        /**
         * 判断首尾两点的时间差是否不小于span。
         */
        public static boolean hasSpanAtLeast(List<RoutePoint> pointList, int span) {
            if (pointList.size() == 0) {
                return false;
            }
            long firstTime = pointList.get(0).getTimestamp();
            long lastTime = pointList.get(pointList.size() - 1).getTimestamp();
            // The absolute difference makes the result independent of list order. A single-point
            // list gives 0, which passes only when span is 0 or negative.
            long diff = Math.abs(lastTime - firstTime);
            if (diff < span) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Every file carries the .csv extension and lives in one of the named folders. Callers pass
     * the folder name and the bare file name, and the helpers add the path and extension.
     */
    public static final class EtaFiles {
        public static final String DATA_DIR = "eta_data";
        public static final String AVG_HISTORY_DIR = "eta_avg_history";
        public static final String ANALYS_DIR = "eta_analys_data";
        public static final String VERIFY_DATA_DIR = "eta_verify_data";
        public static final String VERIFY_RESULT_DIR = "eta_verify_result";

        /**
         * 都是.csv文件
         */
        public static final String FILE_EXTENSION = ".csv";

        /**
         * <b>写数据</b>
         * <p>
         * 追加写数据到指定目录（首次会创建出路径）
         *
         *
         * @param dirName 目录
         * @param dataName 数据名，文件名
         * @param data 待追加的数据
         */
        public static void appendData(String dirName, String dataName, String data) {
            // Creates the whole folder chain on first use, so the FileWriter below can open a new
            // file.
            File newDir = new File(getDirectory(dirName));
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            String storePath = getDirectory(dirName) + dataName + FILE_EXTENSION;
            FileWriter writer = null;
            try {
                // The second argument opens the file in append mode. Each call adds data after the
                // existing content, with no separator added.
                writer = new FileWriter(storePath, true);
                writer.write(data);
                writer.close();
            } catch (Exception e) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * <b>写数据</b>
         * <p>
         * 追加写数据到指定目录（首次会创建出路径）
         *
         * @param dirName 目录
         * @param dataName 数据名，文件名
         * @param data 待追加的数据
         */
        public static void appendRecord(String dirName, String dataName, String data) {
            // Same steps and result as appendData: the folder is created if absent, and data is
            // appended unchanged to dataName.csv.
            File newDir = new File(getDirectory(dirName));
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            String storePath = getDirectory(dirName) + dataName + FILE_EXTENSION;
            FileWriter writer = null;
            try {
                writer = new FileWriter(storePath, true);
                writer.write(data);
                writer.close();
            } catch (Exception e) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        /**
         * @return 数据存在，返回true
         */
        public static boolean fileExists(String dirName, String fileName) {
            // Takes the bare file name and adds the extension, so "track1" checks
            // "<cache>/<dir>/track1.csv".
            File file = new File(getDirectory(dirName) + fileName + FILE_EXTENSION);
            if (!file.exists()) {
                return false;
            }
            return true;
        }

        /**
         * 获取指定目录对应的路径，目录存放于当前存储的主缓存路径下
         * <p>
         * 后接"/"
         * </p>
         *
         * @return 目录字符串
         */
        public static String getDirectory(String dir) {
            // The trailing "/" lets callers append a file name directly. For dir "eta_data", the
            // result is "<primary cache path>/eta_data/".
            return StorageSettings
                    .getInstance()
                    .getCurrentStorage()
                    .getPrimaryCachePath() + "/" + dir + "/";
        }

        /**
         * @return 数据文件名对应的完整路径路径（含文件名）
         */
        public static String getDataFilePath(String fileName) {
            // An empty name maps to "" instead of a path to the bare folder.
            if (TextUtils.isEmpty(fileName))
                return "";

            return getDirectory(DATA_DIR) + fileName + FILE_EXTENSION;
        }

        /**
         * @param fileName 数据文件名（不含扩展名），位于eta_data目录
         * @return 文件名为空返回null，否则返回读取到的内容
         */
        public static String readDataFileByName(String fileName){
            if (TextUtils.isEmpty(fileName))
                return null;

            String result = "";
            try {
                String filePath = getDataFilePath(fileName);
                FileInputStream inputStream = new FileInputStream(filePath);
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line = null;
                // Lines are joined without any separator. Records therefore have to be delimited
                // by "|" inside the text, which is what loadRecords splits on.
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                inputStream.close();
                return result;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }


        /**
         * @param filePath 完整数据路径（含文件名）
         * @return 路径为空返回null，否则返回读取到的内容
         */
        public static String readFile(String filePath) {
            // Reads the same way as readDataFileByName but takes a full path. loadAllRecords
            // depends on this to read every file in a folder listing.
            if (TextUtils.isEmpty(filePath))
                return null;

            String result = "";
            try {
                FileInputStream inputStream = new FileInputStream(filePath);
                InputStreamReader reader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                inputStream.close();
                return result;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 读取文件内容，其中会分割不同条的数据，并逐个新建采点
         *
         * @param fileName eta_data目录下的数据文件名（不含扩展名）。若无数据/文件，返回null
         * @return 返回为null时，不可继续执行
         */
        public static List<RoutePoint> loadRecords( String fileName) {
            // Null means either no such file or an empty file, so callers cannot tell those two
            // cases apart.
            if (!fileExists(DATA_DIR, fileName)) {
                return null;
            }

            String recordData = readDataFileByName(fileName);
            if (TextUtils.isEmpty(recordData)) {
                return null;
            }

            // The pipe is escaped because split takes a regular expression. "a|b|c" gives three
            // strings, each parsed into its own RoutePoint.
            String[] strArray = recordData.split("\\|");
            List<RoutePoint> returnList = new ArrayList<RoutePoint>();
            for (String singleString : strArray) {
                returnList.add(new RoutePoint().parse(singleString));
            }

            return returnList;
        }

        /**
         * 加载目录下的所有文件，均解析为采点集合，然后用<文件名,采点集合>形式返回
         *
         * @param recordDir 目录名
         * @return 若目录不存在或任一文件内容为空返回null
         */
        public static HashMap<String, List<RoutePoint>> loadAllRecords(String recordDir) {
            File recordFile = new File(getDirectory(recordDir));
            if (!recordFile.exists()) {
                return null;
            }

            HashMap<String, List<RoutePoint>> retMap = new HashMap<String, List<RoutePoint>>();
            // Map keys come from File.getName and so include the extension, for example
            // "track1.csv" rather than "track1".
            File[] files = recordFile.listFiles();
            for (File file : files) {
                String recordData = EtaFiles.readFile(file.getPath()); // 完整文件路径
                // A single empty file discards everything loaded so far, and the whole call
                // returns null.
                if (TextUtils.isEmpty(recordData)) {
                    return null;
                }

                String[] strArray = recordData.split("\\|");
                List<RoutePoint> returnList = new ArrayList<RoutePoint>();
                for (String singleString : strArray) {
                    returnList.add(new RoutePoint().parse(singleString));
                }
                retMap.put(file.getName(), returnList);
            }

            return retMap;
        }
    }

    /**
     * 日志占位，不输出任何内容。
     */
    public static final class LogStub {

        /**
         * Accepts any text and does nothing with it.
         */
        public static void print(String info) {
        }
    }

}
