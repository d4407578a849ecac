/*
 * Caches engine options in one static map and wraps that map in RtkServerSettings. The map is
 * filled from every file in the app's locOptions folder whose name begins with rtk_options.conf.
 * When files share a key, the file listed later wins, and listFiles gives no fixed order.
 */
package com.baidu.location.rtk.bdrtk.settings;

import android.content.Context;

import com.baidu.location.rtk.bdlib.RtkServerSettings;
import com.baidu.location.rtk.bdrtk.Util;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the RTK engine options from the downloaded option files (locOptions/rtk_options.conf*,
 * "key=value" lines).
 */
public class RtkSettingsLoader {
    private static final Map<String, String> options = new HashMap<>();

    public static synchronized void load(Context context, boolean reload) {
        // Without reload, a filled cache is reused. An empty cache is always reread, so while the
        // folder is missing or empty every call scans again.
        if (!options.isEmpty() && !reload) {
            return;
        }
        options.clear();
        File[] files = new File(Util.getApplicationDirectory(), "locOptions").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getName().startsWith("rtk_options.conf")) {
                continue;
            }
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (Exception e) {
                Util.log("RtkSettingsLoader load " + e.getMessage());
            }
            for (String name : properties.stringPropertyNames()) {
                // Values are trimmed. For example, "mode= 2 " stores "2": Properties already drops
                // the blank after '=', and trim removes the trailing one.
                options.put(name, properties.getProperty(name).trim());
            }
        }
    }

    public static synchronized RtkServerSettings load(Context context) {
        load(context, false);
        // Every call builds a new RtkServerSettings around the shared options map.
        return new RtkServerSettings(options);
    }
}
