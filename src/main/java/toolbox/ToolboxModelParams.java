package toolbox;

import app.routeresult2.BaseParams;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;

/**
 * Carries only the ToolboxModel, without the content view that ToolboxViewParams adds.
 */
public class ToolboxModelParams extends BaseParams {

    public ToolboxModel model;
}
