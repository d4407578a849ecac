/*
 * Extends the base module inputs with one OverlayTapListener, held in the field named layer.
 */
package moduleparams;

import com.baidu.baidunavis.maplayer.OverlayTapListener;

public class MapModuleParams extends BaseModuleParams {

    public OverlayTapListener layer;
}
