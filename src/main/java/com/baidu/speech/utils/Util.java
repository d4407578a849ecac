/*
 * Static helpers with no shared state. They cover: a character check on input, copying a model
 * file only when its MD5 differs from the copy already at the target, zip extraction confined to a
 * target directory, device and platform identifiers, MD5 hex, fixed long-connection settings and
 * 4-byte int framing. Each call stands alone. The copy, extraction and device-id methods catch
 * their failures, print them, and return false or an empty string instead of throwing.
 */
package com.baidu.speech.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;
import com.baidu.platform.comapi.AppContextProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Util {
    private final static String TAG = "Util";

    /**
     * 判断输入串中否包含非法字符
     */
    public static boolean containsInvalidChar(String str){
        // The pattern is compiled again on every call. find() reports true as soon as any one
        // character of the class occurs anywhere in the string, including a plain space, so "a b"
        // counts as invalid.
        Pattern p= Pattern.compile("[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
        Matcher m=p.matcher(str);
        return m.find();
    }

    /**
     * 比较md5, 如果不等再拷贝文件到指定路径，否则不拷贝
     * @return 成功 true，失败false
     */
    public static boolean CheckMD5AndCopyFile(String fileUrl, String targetFilePath) {
        // Both paths are required; an empty or null argument is reported as failure without
        // touching the file system.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(targetFilePath)){
            return false;
        }
        File targetFile = new File(targetFilePath);
        // An existing target is kept only when its MD5 equals the source's; a match returns true
        // with no copy, and a mismatch deletes it so the copy below starts over.
        if (targetFile.exists()){
            try {
                // The source MD5 comes from the URL form via MD5Util, so it also covers
                // scheme-prefixed sources; an empty result is treated as unreadable and fails the
                // whole call.
                String souceFileMD5 = MD5Util.getModleFileMD5String(fileUrl);
                if (TextUtils.isEmpty(souceFileMD5)){
                    return false;
                }
                String targetFileMD5 = MD5Util.getFileMD5String(targetFile);
                if (souceFileMD5.equals(targetFileMD5)){
                    return true;
                }else{
                    targetFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            byte[] b = new byte[1024];
            int numBytesRead = -1;
            File souceFile = new File(fileUrl);
            // A plain path that exists wins over scheme parsing; otherwise the text before "://"
            // picks how the stream is opened.
            if(souceFile.exists()){
                in = new FileInputStream(fileUrl);
            }else{
                Pattern p = Pattern.compile("(.*?)://(.*)");
                Matcher m = p.matcher(fileUrl);
                if (m.find()) {
                    String scheme = m.group(1);
                    String path = m.group(2);
                    if (scheme.equalsIgnoreCase("file")) {
                        in = new FileInputStream(path);
                    } else if (scheme.equalsIgnoreCase("asset") || scheme.equalsIgnoreCase("assets")) { //资源
                        String slash = "";
                        if (!path.startsWith("/")) {
                            slash = "/";
                        }
                        in = Util.class.getResourceAsStream("/assets" + slash + path);
                    } else if (scheme.equalsIgnoreCase("res")) { //资源
                        in = Util.class.getResourceAsStream(path);
                    }
                }
            }
            // No stream means the scheme was unknown, the URL had no "://", or the resource was
            // not found; all of these return false.
            if (in != null){
                // The copy writes from offset 0 in 1024-byte chunks, and true is returned only
                // after the whole source has been read.
                out = new RandomAccessFile(targetFile, "rw");
                while ((numBytesRead = in.read(b)) > 0) {
                    out.write(b, 0, numBytesRead);
                }
                return true;
            }
            return false;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            // Both streams are closed here on every path, including the early returns inside the
            // try.
            if (in != null){
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 删除文件
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        File file = new File(filePath);
        if (file.exists()){
            file.delete();
        }
    }

    /**
     * 获取设备唯一标识号
     */
    public static String getDevId(TelephonyManager tm) {
        if (tm == null) {
            return "";
        } else {
            String devId = "";
            try {
                // The method name is assembled from getDevName(), giving "getDeviceId", which is
                // looked up as a public no-argument method and invoked reflectively.
                String methodName = "get" + Util.getDevName() + "Id";
                Method method = tm.getClass().getMethod(methodName);
                Object retVal = method.invoke(tm);
                if (retVal instanceof String) {
                    devId = (String) retVal;
                }
            } catch (Exception e) {
                // A missing method, a refused call or any other exception leaves devId empty; a
                // non-String result is also returned as "".
                e.printStackTrace();
            }

            return devId;
        }
    }

    /**
     * Supplies the middle part of the reflective method name built in getDevId.
     */
    private static String getDevName() {
        return "Device";

    }


    /**
     * 获取平台唯一标识号
     *
     * @param context 上下文Context
     * @return 平台唯一标识号
     * @throws SecurityException
     */
    public static String pfm(Context context) throws SecurityException {
        boolean isWifi = Utility.isUsingWifi(context);
        String fingerPrint = Utility.generatePlatformString();

        // The connection suffix is "&1" on Wi-Fi and "&3" otherwise, so a platform string X on
        // Wi-Fi with CUID C yields "X&1&C", and with no CUID just "X&1".
        if (isWifi) {
            fingerPrint += "&1";
        } else {
            fingerPrint += "&3";
        }

        String cuid = DeviceId.getCUID(context);
        if (!TextUtils.isEmpty(cuid)) {
            fingerPrint += "&";
            fingerPrint += cuid;
        }
        return fingerPrint;
    }

    public static boolean unzip(String zipFile, String path) {
        LogUtil.d("Util", "unzip file = " + zipFile + ", path = " + path);
        
        long st = System.currentTimeMillis();
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            BufferedInputStream bin = new BufferedInputStream(zin);
            ZipEntry entry = null;
            try {
                // The loop ends at the end of the archive; directory entries are skipped.
                while ((entry = zin.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    File file = new File(path, entry.getName());
                    // 拒绝解压到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(path).getCanonicalPath() + File.separator)) {
                        throw new IOException("zip entry outside target dir: " + entry.getName());
                    }
                    // Parent directories are created only for new files, because archives may omit
                    // directory entries.
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    BufferedOutputStream bout = new BufferedOutputStream(out);
                    int b;
                    // Bytes are copied one at a time; the buffered streams on both sides keep this
                    // from becoming one system call per byte.
                    while ((b = bin.read()) != -1) {
                        bout.write(b);
                    }
                    bout.close();
                    out.close();
                    LogUtil.d(file + "unzip success");
                }
                bin.close();
                zin.close();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.d("unzip cost " + (System.currentTimeMillis() - st) + " ms");
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.d("unzip cost " + (System.currentTimeMillis() - st) + " ms");
            return false;
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.d("unzip cost " + (System.currentTimeMillis() - st) + " ms");
            return false;
        }
        LogUtil.d("unzip cost " + (System.currentTimeMillis() - st) + " ms");
        return true;
    }

    public static String toMd5(byte[] data, boolean toLowerCase) {
        return MD5Util.toMd5(data, toLowerCase);
    }

    /** Address of the DCS long-connection server; 1 when it takes SSL. */
    public static int isDcsLCSSlSocket() {
        return 1;
    }

    public static String getDcsLCUrl() {
        return "dcs-lc.speech.example";
    }

    public static int getDcsLCPort() {
        return 443;
    }

    /** Pass-through parameters for the long-connection handshake: none. */
    public static String getDcsLCPam() {
        return "";
    }

    public static String getCuid() {
        // Uses the application-wide context from AppContextProvider, so callers need no Context of
        // their own.
        return DeviceId.getCUID(AppContextProvider.getContext());
    }

    /** Big-endian, as the long-connection frames carry their lengths. */
    public static int byteArrayToInt(byte[] b) {
        // Each byte is masked with 0xff so that a negative byte does not sign-extend over the
        // higher bits; {0,0,1,44} gives 256 + 44 = 300. Only the first four bytes are read, and a
        // shorter array throws.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static byte[] intToByteArray(int n) {
        // The inverse of byteArrayToInt: each cast keeps the low 8 bits of the shifted value, so
        // 300 becomes {0,0,1,44}.
        return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
    }
}
