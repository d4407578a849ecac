package map.layer;

import android.os.Bundle;

import com.baidu.platform.comapi.sdk.map.e_2;

public class LayerAddressSetter {
	/**
	 * Writes NativeLayerAddress under "layer_addr" into the nested "param" Bundle when one is
	 * present, otherwise into outBundle itself. Every type branch stores the same value.
	 */
	public static void 	setLayerAddress(Bundle outBundle,long NativeLayerAddress) {
		if(outBundle.get("param") == null) {
		    int overlayType = outBundle.getInt("type");
		    if(overlayType == e_2.ground.ordinal())
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    else if(overlayType >= e_2.arc.ordinal()){
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }else if(overlayType == e_2.popup.ordinal()) {
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }
		    else {
		    	outBundle.putLong("layer_addr", NativeLayerAddress);
		    }
		}else {
			// A non-Bundle value under "param" makes this cast throw ClassCastException.
			Bundle param_b=(Bundle)outBundle.get("param");
			int overlayType = param_b.getInt("type");
			if(overlayType == e_2.ground.ordinal() ){
				param_b.putLong("layer_addr", NativeLayerAddress);
			}else if(overlayType >= e_2.arc.ordinal()){
				param_b.putLong("layer_addr", NativeLayerAddress);
		    }else if(overlayType == e_2.popup.ordinal()) {
		    	param_b.putLong("layer_addr", NativeLayerAddress);
		    }
		    else {
				param_b.putLong("layer_addr", NativeLayerAddress);
			}
		}
	}
}
