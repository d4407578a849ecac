package app.recycler.binding;

import android.view.View;

import com.baidu.navisdk.ui.widget.recyclerview.core.resolver.BaseResolver;

/**
 * ViewBinder Resolver
 */
public class ViewBinderResolver<CB extends CardBinding<?, ? extends View>> extends BaseResolver<CB> {
}
