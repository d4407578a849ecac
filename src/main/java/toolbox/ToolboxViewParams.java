package toolbox;

import android.view.View;

import app.routeresult2.BaseParams;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;

/**
 * Groups a content view with its ToolboxModel. Both fields are public and stay null until assigned.
 */
public class ToolboxViewParams extends BaseParams {

    public View contentView;
    public ToolboxModel model;
}
