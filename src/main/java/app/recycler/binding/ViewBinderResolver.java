package app.recycler.binding;

import android.view.View;

import com.baidu.navisdk.ui.widget.recyclerview.core.resolver.c_2;

/**
 * ViewBinder Resolver
 */
public class ViewBinderResolver<CB extends CardBinding<?, ? extends View>> extends c_2<CB> {
}
