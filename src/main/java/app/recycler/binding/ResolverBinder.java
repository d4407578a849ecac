package app.recycler.binding;

import com.baidu.navisdk.ui.widget.recyclerview.core.resolver.BaseResolver;

/**
 * 布局 Resolver
 */
public class ResolverBinder<L, CB extends LayoutResolver<L>>
        extends BaseResolver<CB> {
}
