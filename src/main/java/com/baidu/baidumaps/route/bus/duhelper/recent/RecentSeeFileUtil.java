/*
 * Keeps recently seen bus route records as one file per uid in a fixed directory under the
 * external storage path, with the uid as the file name. writeRecent serializes a BusRouteExtra
 * with Java serialization, encrypts the bytes with DesCipher under a constant key and writes them.
 * readRecent reverses those steps and deserializes through RecordInputStream. The legacy pair
 * stores hex text without encryption, so a file must be read by the method matching the one that
 * wrote it. A single instance with no mutable state is reached through getInstance, and the
 * listing, counting and deleting helpers all act on the same directory.
 */
package com.baidu.baidumaps.route.bus.duhelper.recent;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteExtra;
import com.baidu.baidumaps.route.bus.widget.HexUtils;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;
import util.crypto.DesCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class RecentSeeFileUtil {
    /**
     * Built once when the class loads and ends with a separator, so appending a uid directly gives
     * the record's path, for example recentDir + "123".
     */
    public static final String recentDir = new StringBuilder(SysOSAPIv2.getInstance().getSdcardPath())
            .append(File.separator).append("BaiduMap").append(File.separator).append("bs")
            .append(File.separator).append("bs_du_helper_recent")
            .append(File.separator).toString();

    /**
     * Tag passed to SwitchableLog by the save helpers.
     */
    private final static String TAG = "b";

    /**
     * The same key is used for encrypting and decrypting, so changing it makes readRecent return
     * null for every existing file.
     */
    private static final String ENCRYPT_KEY = "YOUR_RECENT_SEE_CIPHER_KEY";

    /**
     * Returns null when the directory is missing, is not a directory or an exception occurs, and
     * listFiles may itself return null, so callers must check for null as getFileCount does.
     */
    private File[] listFilesIn(String dirPath) {
        File dir = null;
        try {
            dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                return dir.listFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike listFilesIn, this never returns null and gives an empty list when the directory is
     * absent. Subdirectory entries are included because nothing filters on isFile.
     */
    private List<String> listFilePaths(String dirPath) {
        List<String> fileList = new ArrayList<String>();
        try {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        String currPath = files[i].getPath();
                        fileList.add(currPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Class initialization in the JVM creates INSTANCE once, on the first getInstance call, even
     * when several threads make that call together.
     */
    private static class InstanceHolder {
        private static final RecentSeeFileUtil INSTANCE = new RecentSeeFileUtil();
    }

    public static RecentSeeFileUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private RecentSeeFileUtil() {
    }

    /**
     * False when bytes is null or the write throws; writeRecent ignores this result.
     */
    private boolean saveBytes(String path, byte[] bytes) {
        boolean ret = false;
        if (bytes != null) {
            try {
                IOUitls.writeToFile(path, bytes);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                SwitchableLog.log(TAG, "DuHelperRecentSeeFileUtil->saveByteArray2Disk() , exception occurs !!! ");
            }
        }
        return ret;
    }

    /**
     * save a hex string to disk file
     *
     * @param path      is the destination file path
     * @param hexString is the hex string need to save
     * @return  true for success , others for fail
     */
    @Deprecated
    private boolean saveHexString(String path, String hexString) {
        // Stores the hex string as UTF-8 text, which readRecentLegacy reads back with the same
        // charset.
        boolean ret = false;

        if (hexString != null) {
            try {
                IOUitls.writeToFile(path, hexString, "utf8");
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                SwitchableLog.log(TAG, "DuHelperRecentSeeFileUtil->saveHexString2Disk() , exception occurs !!! ");
            }
        }
        return ret;
    }

    public File[] listRecentFiles() {
        return listFilesIn(recentDir);
    }

    public List<String> listRecentFilePaths() {
        return listFilePaths(recentDir);
    }

    /**
     * Counts every directory entry, subdirectories included, and gives 0 when listing returns
     * null.
     */
    public int getFileCount() {
        File[] files = listRecentFiles();
        if (files != null) {
            return files.length;
        }
        return 0;
    }

    public BusRouteExtra readRecent(String uid) {
        BusRouteExtra recentSee = null;
        // Null or empty uids skip all file access and return null.
        if (!TextUtils.isEmpty(uid)) {
            try {
                String path = new StringBuilder(recentDir).append(uid).toString();

                byte[] encrytBytes = IOUitls.readFile(path);
                // Mirrors writeRecent: the file holds encrypted serialized bytes, so a hex file
                // written by writeRecentLegacy fails here or during deserialization, and the call
                // returns null.
                byte[] plainBytes = DesCipher.decrypt(encrytBytes, ENCRYPT_KEY);

                ByteArrayInputStream bais = new ByteArrayInputStream(plainBytes);
                // Class resolution goes through the allow check in RecordInputStream instead of
                // the default.
                ObjectInputStream ois = new RecordInputStream(bais);

                recentSee = (BusRouteExtra) (ois.readObject());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return recentSee;
    }

    /**
     * reads a record stored in the old hex string format.
     */
    @Deprecated
    public BusRouteExtra readRecentLegacy(String uid) {
        BusRouteExtra recentSee = null;
        if (!TextUtils.isEmpty(uid)) {
            try {
                String path = new StringBuilder(recentDir).append(uid).toString();

                // The file is hex text from writeRecentLegacy, so an encrypted file fails during
                // conversion or deserialization and the call returns null.
                String hexStr = IOUitls.readFile(path, "utf8");
                byte[] record = HexUtils.hexToBytes(hexStr);

                ByteArrayInputStream bais = new ByteArrayInputStream(record);
                ObjectInputStream ois = new RecordInputStream(bais);

                recentSee = (BusRouteExtra) (ois.readObject());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return recentSee;
    }

    /**
     * Only regular files are deleted, and delete results are ignored, so the method returns true
     * even when the directory is missing or some deletions fail. Only an exception yields false.
     */
    public boolean clearAll() {
        boolean isSuccess = false;
        String path = new StringBuilder(recentDir).toString();
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].exists() && files[i].isFile()) {
                            files[i].delete();
                        }
                    }
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * False for null, for directories and for missing files; otherwise the result of delete.
     */
    public boolean deleteFile(File file) {
        boolean isSuccess = false;
        try {
            if (file != null && file.isFile() && file.exists()) {
                isSuccess = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean deleteFileByPath(String path) {
        boolean isSuccess = false;
        try {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                isSuccess = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    public boolean deleteRecentFile(String uid) {
        boolean isSuccess = false;
        try {
            // A null uid is appended as the text "null", so the method looks for a file of that
            // name.
            String path = new StringBuilder(recentDir).append(uid).toString();
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                isSuccess = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Serializes the whole object, encrypts the resulting byte array and writes it to recentDir +
     * uid, in the format readRecent expects. Only IOException is caught here, while readRecent
     * catches Throwable.
     */
    public void writeRecent(String uid, BusRouteExtra busRouteExtra) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(busRouteExtra);
            byte[] plainBytes = baos.toByteArray();
            byte[] encrytBytes = DesCipher.encrypt(plainBytes, ENCRYPT_KEY);
            String path = new StringBuilder(recentDir).append(uid).toString();
            saveBytes(path, encrytBytes);
            oos.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * saves a record in the old hex string format.
     */
    @Deprecated
    public void writeRecentLegacy(String uid, BusRouteExtra busRouteExtra) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(busRouteExtra);
            byte[] record = baos.toByteArray();
            String hexStr = HexUtils.bytesToHex(record);
            String path = new StringBuilder(recentDir).append(uid).toString();
            saveHexString(path, hexStr);

            oos.close();
            baos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * reads only the classes of a record: the files lie in shared storage, where other apps can write.
     */
    private static class RecordInputStream extends ObjectInputStream {
        /**
         * The ObjectInputStream constructor reads the stream header at once, so empty or corrupt
         * data throws here and is caught by the callers' Throwable handler.
         */
        RecordInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String name = desc.getName();
            // Compares class names before anything is loaded. Only BusRouteExtra and byte arrays
            // (named "[B") pass, and every other class in the stream ends deserialization with
            // InvalidClassException.
            if (!BusRouteExtra.class.getName().equals(name) && !byte[].class.getName().equals(name)) {
                throw new InvalidClassException(name, "not a recent-see record");
            }
            // Allowed names go to the default resolution.
            return super.resolveClass(desc);
        }
    }

}
