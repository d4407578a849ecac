/*
 * Maps a route preference type code to the drawable resource ids for that option's normal, pressed
 * and disabled icons. It also holds a label plus sort and flag values. Every icon getter switches
 * on type, so unlisted codes fall back to the icons of type 1.
 */
package com.baidu.navisdk.module.routepreference;

public class RoutePreferenceOption {

    public String label;
    /**
     * Type code read by every icon getter; codes 8 and 1024 map to the same icons in all of them.
     */
    public int type;
    public int sortOrder;
    public int extraFlags;

    public RoutePreferenceOption(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public int getNormalIconResId() {
    	switch (type) {
    	case 1: return 2131363585;
    	case 4: return 2131363594;
    	case 8: return 2131363598;
    	case 16: return 2131363581;
    	case 128: return 2131363591;
    	case 256: return 2131363607;
    	case 512: return 2131363603;
    	case 1024: return 2131363598;
    	}
    	return 2131363585;
    }
    
    public int getPressedIconResId() {
    	switch (type) {
    	case 1: return 2131363587;
    	case 4: return 2131363596;
    	case 8: return 2131363600;
    	case 16: return 2131363583;
    	case 128: return 2131363593;
    	case 256: return 2131363609;
    	case 512: return 2131363605;
    	case 1024: return 2131363600;
    	}
    	return 2131363587;
    }
    
    /**
     * Merges the two getters above into one call: true yields the same value as
     * getPressedIconResId for this type, false the same as getNormalIconResId.
     */
    public int getIconResId(boolean pressedOrSelected) {
    	switch (type) {
    	case 1: return pressedOrSelected ? 2131363587 : 2131363585;
    	case 4: return pressedOrSelected ? 2131363596 : 2131363594;
    	case 8: return pressedOrSelected ? 2131363600 : 2131363598;
    	case 16: return pressedOrSelected ? 2131363583 : 2131363581;
    	case 128: return pressedOrSelected ? 2131363593 : 2131363591;
    	case 256: return pressedOrSelected ? 2131363609 : 2131363607;
    	case 512: return pressedOrSelected ? 2131363605 : 2131363603;
    	case 1024: return pressedOrSelected ? 2131363600 : 2131363598;
    	}
    	return pressedOrSelected ? 2131363587 : 2131363585;
    }
    
    /**
     * Has no case for 128, so type 128 gets the default, which is the disabled icon of type 1.
     */
    public int getDisabledIconResId() {
    	switch (type) {
    	case 1: return 2131363590;
    	case 4: return 2131363597;
    	case 8: return 2131363602;
    	case 16: return 2131363584;
    	case 256: return 2131363610;
    	case 512: return 2131363606;
    	case 1024: return 2131363602;
    	}
    	return 2131363590;
    }
    
    /**
     * Sets all four fields back to null or zero; after this every icon getter returns its type 1
     * fallback.
     */
    public void reset() {
        label = null;
        type = 0;
        sortOrder = 0;
        extraFlags = 0;
    }
}
