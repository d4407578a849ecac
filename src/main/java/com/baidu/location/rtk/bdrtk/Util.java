/*
 * Static helpers for the RTK code: copying bundled assets into app storage, finding a storage
 * directory under the app's external files, the spherical distance between coordinates, and a
 * location permission check. The directory helpers get their context and paths from RTKClient's
 * singleton.
 */
package com.baidu.location.rtk.bdrtk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
    private static final String RTKGPS_CHILD_DIRECTORY = "bdrtk/";

    private static final String TAG = "Util";

    private static boolean isLogEnable = true;

    private static SimpleDateFormat formatter = new SimpleDateFormat("yyy_MM_dd_HH_mm_ss_sss");

    private static Date now = new Date();

    public static void setIsLogEnable(boolean enable) {
        isLogEnable = enable;
    }

    public static void log(String log) {
    }

    public static void copyAssetsDirToApplicationDirectory(Context context, String assetsFile, File file) throws Exception {
        String[] files = context.getAssets().list(assetsFile);

        if (files == null) {
            return;
        }

        for (String s : files) {
            InputStream inputStream = context.getAssets().open(assetsFile + File.separator + s);
            String targetFile = file + File.separator + assetsFile + File.separator + s;
            File target = new File(targetFile);
            if (!target.exists()) {
                File p = new File(target.getParent());
                if (!p.exists()) {
                    p.mkdirs();
                }
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
                byte[] content = new byte[1024];
                int c = 0;

                while ((c = inputStream.read(content)) != -1) {
                    outputStream.write(content, 0, c);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }

        }

    }

    /**
     * Copies assets/data into the internal files directory, giving <filesDir>/data/<name>.
     */
    public static void copyAssetsToApplicationDirectory(Context context) throws Exception {
        copyAssetsDirToApplicationDirectory(context, "data", context.getFilesDir());
    }

    /**
     * Overwrites targetFile and closes the given stream; errors are printed, not thrown, so a
     * partly written file may remain.
     */
    public static void copyFile(InputStream inputStream, String targetFile) {
        try {
            log(TAG + "copyFile targetPath = " + targetFile);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(targetFile));
            byte[] content = new byte[1024];
            int c;

            while ((c = inputStream.read(content)) != -1) {
                fileOutputStream.write(content, 0, c);
            }

            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getApplicationDirectory() {
        return RTKClient.getInstance().getApplicationDirectory();
    }

    /**
     * Returns <external files>/Movies/bdrtk and creates it if needed; when getExternalFilesDir
     * gives null, the exception is caught and null is returned.
     */
    public static File getFileStorageDirectory() {
        File rtkgpsDir = null;
        try {
            File file = RTKClient.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            String path = file.getAbsolutePath();
            rtkgpsDir = new File(path, RTKGPS_CHILD_DIRECTORY);
            rtkgpsDir.mkdirs();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rtkgpsDir;
    }

    // Great-circle distance in meters on a sphere of the mean earth radius.
    public static double getTwoPointDist(double lon1, double lat1, double lon2, double lat2) {
        // Arguments are longitude before latitude.
        double radLon1 = angle2Arc(lon1);
        double radLat1 = angle2Arc(lat1);
        double radLon2 = angle2Arc(lon2);
        double radLat2 = angle2Arc(lat2);
        // Spherical law of cosines; the clamp stops rounding just past 1 from making acos return
        // NaN. For example, one degree of latitude along one meridian gives 0.0174533 rad *
        // 6371004, about 111195 m.
        return Math.acos(Math.max(-1.0d, Math.min(1.0d, (Math.sin(radLat1) * Math.sin(radLat2)) + (Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLon1 - radLon2))))) * 6371004.0d;
    }

    /**
     * Converts degrees to radians; the constant is pi/180.
     */
    private static final double angle2Arc(double angle) {
        return angle * 0.01745329251994329d;
    }

    /**
     * A null context gives false; below API 23 the method returns true, because location
     * permission is granted at install time.
     */
    public static boolean hasGnssPermissions(Context context) {
        if (context == null) {
            return false;
        }
        boolean gpsPermissionGranted =
                (context.getPackageManager().checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        context.getPackageName()) ==
                        PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return gpsPermissionGranted;
        }
        return true;
    }
}
