package app.navigation.page2;

import android.content.Intent;

/**
 * Handles activity and permission results.
 */
public interface ActivityResultHandler {

    /**
     * Handle activity result
     *
     * @param requestCode Request Code
     * @param resultCode  Result Code
     * @param data        Intent
     * @return true if handled
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * onRequestPermissionsResult
     *
     * @param requestCode  the requestCode
     * @param permissions  the permissions
     * @param grantResults the grantResults
     * @return true if handled
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
