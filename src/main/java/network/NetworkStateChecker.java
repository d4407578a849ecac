/*
 * Stores consent as the presence of an empty file in the app's files directory. init and update
 * create that file, and check and isAvailable test whether it exists.
 */
package network;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Whether the user has agreed to the terms, so the app may use the network: kept as a marker file
 * that every process of the app can read.
 */
public class NetworkStateChecker {

    private static final String MARKER = "network_allowed";

    /**
     * Records the agreement.
     */
    public static void init(Context context) {
        try {
            // createNewFile does nothing when the file already exists, so repeated calls leave the
            // marker as it is; an IOException is swallowed and no marker is written.
            marker(context).createNewFile();
        } catch (IOException e) {
            // without the marker the agreement is asked for again
        }
    }

    /**
     * Called once the terms are known to be agreed: brings the marker in line.
     */
    public static void update(Context context) {
        init(context);
    }

    public static boolean check(Context context) {
        return marker(context).exists();
    }

    public static boolean isAvailable(Context context) {
        return check(context);
    }

    private static File marker(Context context) {
        // Built fresh on each call from getFilesDir, so this class holds no state of its own.
        return new File(context.getFilesDir(), MARKER);
    }
}
