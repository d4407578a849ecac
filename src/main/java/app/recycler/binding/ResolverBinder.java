package app.recycler.binding;

import com.baidu.navisdk.ui.widget.recyclerview.core.resolver.c_2;

/**
 * 布局 Resolver
 */
public class ResolverBinder<L, CB extends LayoutResolver<L>>
        extends c_2<CB> {
}
