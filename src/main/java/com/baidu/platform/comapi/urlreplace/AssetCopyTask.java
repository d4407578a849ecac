/*
 * Seeds two JSON files on device storage from the bundled QA_URL.json asset, then makes
 * QaUrlManager load. The copy happens only when both target files are missing; if either one
 * exists, run does nothing, so an existing working copy is left untouched.
 */
package com.baidu.platform.comapi.urlreplace;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopyTask implements Runnable{
  private AssetManager assetManager;

  public AssetCopyTask(AssetManager assetManager) {
    this.assetManager = assetManager;
  }

  @Override
  public void run() {
    long t1 = System.currentTimeMillis();

    File file = new File(UrlKeys.QA_URL_PATH);
    File defaultFile = new File(UrlKeys.QA_URL_DEFAULT_PATH);
    // Both files receive the same bytes, so the working copy and the default copy start out
    // identical.
    if (!file.exists() && !defaultFile.exists()) {
      FileOutputStream fos = null;
      FileOutputStream fos1 = null;
      InputStream is = null;
      try {
        if (!file.exists()) {
          file.createNewFile();
        }

        if (!defaultFile.exists()) {
          defaultFile.createNewFile();
        }

        is = assetManager.open("QA_URL.json");
        // The buffer is sized from available() and filled by a single read, so the asset is held
        // in memory once and the same array is written to both files.
        byte[] data = new byte[is.available()];
        is.read(data);
        fos = new FileOutputStream(file);
        fos1 = new FileOutputStream(defaultFile);
        fos.write(data);
        fos1.write(data);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        
        if (fos != null) {
          try {
            fos.flush();
            fos.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        if (fos1 != null) {
          try {
            fos1.flush();
            fos1.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      // Loads the manager from the freshly copied file
      QaUrlManager manager = QaUrlManager.getInstance();

      // The elapsed time covers creating the files, copying the asset and the manager's first
      // load.
      long t2 = System.currentTimeMillis();
      long delta = t2 - t1;
      new StringBuilder().append("async urlreplace start cost ").append(delta).append(" ms");
    }
  }
}
