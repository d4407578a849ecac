/*
 * Holds the shared inputs for a module: an untyped data payload plus content, container and root
 * views, with a toString that prints all four.
 */
package moduleparams;

import android.view.View;
import android.view.ViewGroup;

public class BaseModuleParams {
    public Object data;

    public View contentView;

    public ViewGroup containerView;

    public ViewGroup rootView;

    @Override
    public String toString() {
        return "BaseModuleParams{" +
                "contentView=" + contentView +
                ", containerView=" + containerView +
                ", rootView=" + rootView +
                ", data=" + data +
                '}';
    }
}
