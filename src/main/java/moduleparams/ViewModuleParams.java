/*
 * Extends the base module inputs with one more View, kept apart from contentView.
 */
package moduleparams;

import android.view.View;

public class ViewModuleParams extends BaseModuleParams {

    public View view;
}
