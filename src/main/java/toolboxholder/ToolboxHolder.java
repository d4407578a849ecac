package toolboxholder;

import app.routeresult2.BaseParams;

public class ToolboxHolder extends BaseParams {
}
