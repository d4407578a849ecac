package toolbox;

import app.routeresult2.BaseParams;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.c_2;

/**
 * Carries only the c_2 model, without the content view that ToolboxViewParams adds.
 */
public class ToolboxModelParams extends BaseParams {

    public c_2 model;
}
