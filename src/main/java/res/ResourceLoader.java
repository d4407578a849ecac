/*
 * Hands out the Resources that ViewInflater provides, without keeping them.
 */
package res;

import android.content.res.Resources;

import inflater.ViewInflater;

/** Gives the resources the car-navigation views read their strings from. */
public class ResourceLoader {

    public static Resources getResources() {
        return ViewInflater.getResources();
    }
}
