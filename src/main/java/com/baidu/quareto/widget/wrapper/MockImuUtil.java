/*
 * Loads mock IMU and matrix data from text files on external storage into static arrays of lines
 * and turns a chosen line into floats. initImuUtil and initMatrixUtil must run before the matching
 * getter or length method, because the arrays stay null until then. Each line is split on spaces,
 * its first two tokens are dropped and the rest are parsed as floats.
 */
package com.baidu.quareto.widget.wrapper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MockImuUtil {

    private static String mStringArraysImu;

    private static String[] mImuArrays;
    private static String[] mMatArrays;

    /**
     * index must lie in 0 to getIMUDataLength() - 1, or the array access throws.
     */
    public  static float[] getCurrentIndexImu (int index){
        return  getImuByStringArray(mImuArrays[index]);
    }
    public  static float[] getCurrentIndexMat (int index){
        return  getImuByStringArray(mMatArrays[index]);
    }

    public static int getIMUDataLength(){
        return mImuArrays.length;
    }
    /**
     * For example, "t 0 1.5 -2" gives {1.5f, -2.0f}.
     */
    private static float[] getImuByStringArray(String str){
        float[] res = null;
        String[] imuStr = str.split(" ");
        // A line with fewer than two tokens makes this size negative and throws.
        res = new float[imuStr.length - 2];
        for(int i = 0; i < imuStr.length; i++){
            if(i <= 1){
                continue;
            }
            res[i - 2] = Float.parseFloat(imuStr[i]);
        }

        return  res;
    }

    public static int getMatDataLength(){
        return mMatArrays.length;
    }
    public  static void  initImuUtil(Context ctx){
        // split drops trailing empty strings, so the final newline that readTxtFile appends adds
        // no extra entry.
        mImuArrays = readTxtFile("/sdcard/mock/transform.txt").split("\n");
    }

    public  static void  initMatrixUtil(){

        mMatArrays = readTxtFile("/sdcard/mock/matrix.txt").split("\n");
    }
    /**
     * Returns an empty string when the path is a directory or the file is missing or unreadable,
     * and an empty result splits into one empty line. Lines are decoded as GB2312 and each is
     * stored with a trailing newline.
     */
    private static String readTxtFile(String textFile) {
        long timeFlag = System.currentTimeMillis();
        String txtFile = String.valueOf(textFile);
        StringBuffer sBuffer = new StringBuffer();
        File file = new File(txtFile);
        if (!file.isDirectory()) {
            try {
                InputStream in = new FileInputStream(file);
                BufferedReader mReader = new BufferedReader(new InputStreamReader(in, "GB2312"));
                String line = mReader.readLine();
                if (line != null) {
                    sBuffer.append(line + "\n");
                }

                while ((line = mReader.readLine()) != null) {
                    sBuffer.append(line + "\n");
                }
                in.close();
            } catch (FileNotFoundException ffe) {
            } catch (IOException ioe) {
                ioe.getMessage();
            }
        }
        long t = Math.abs(System.currentTimeMillis() - timeFlag);
        return sBuffer.toString();
    }
}
