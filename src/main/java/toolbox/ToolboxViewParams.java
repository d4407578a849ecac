package toolbox;

import android.view.View;

import app.routeresult2.BaseParams;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.c_2;

/**
 * Groups a content view with its c_2 model. Both fields are public and stay null until assigned.
 */
public class ToolboxViewParams extends BaseParams {

    public View contentView;
    public c_2 model;
}
