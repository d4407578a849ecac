/*
 * Stores a native layer address under "layer_addr" in a Bundle. When the Bundle holds a nested
 * "param" entry, the address goes into that nested Bundle instead of the outer one.
 */
package map.layer;

import android.os.Bundle;

import com.baidu.platform.comapi.sdk.map.OverlayType;

public class LayerAddressSetter {
	public static void 	setLayerAddress(Bundle outBundle,long NativeLayerAddress) {
		// Only the presence of "param" decides where the value is written. Every overlay-type
		// branch below writes the same key and value, so the written result is the same for every
		// type.
		if(outBundle.get("param") == null) {
		    int overlayType = outBundle.getInt("type");
		    if(overlayType == OverlayType.ground.ordinal())
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    else if(overlayType >= OverlayType.arc.ordinal()){
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }else if(overlayType == OverlayType.popup.ordinal()) {
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }
		    else {
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }
		}else {
			// The "param" value is cast to Bundle; the type is then read from this nested Bundle,
			// not from outBundle.
			Bundle param_b=(Bundle)outBundle.get("param");
			int overlayType = param_b.getInt("type");
			if(overlayType == OverlayType.ground.ordinal() ){
				param_b.putLong("layer_addr", NativeLayerAddress);
			}else if(overlayType >= OverlayType.arc.ordinal()){
				param_b.putLong("layer_addr", NativeLayerAddress);
		    }else if(overlayType == OverlayType.popup.ordinal()) {
		    	param_b.putLong("layer_addr", NativeLayerAddress);
		    }
		    else {
				param_b.putLong("layer_addr", NativeLayerAddress);
			}
		}
	}
}
