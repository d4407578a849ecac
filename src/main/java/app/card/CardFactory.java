package app.card;

import com.baidu.navisdk.module.routeresultbase.view.template.card.i_2;
import com.baidu.navisdk.module.routeresultbase.view.template.model.e_2;
import com.baidu.navisdk.module.routeresultbase.view.template.model.f_2;
import com.baidu.navisdk.module.routeresultbase.view.template.model.g_2;
import com.baidu.navisdk.module.routeresultbase.view.template.model.h_2;
import com.baidu.navisdk.module.routeresultbase.view.template.model.j_2;

/**
 * 卡片工厂类
 */
public class CardFactory {

    /**
     * Same text as DynamicCardConstants.DYNAMIC_CARD_TAG. Change both copies together.
     */
    public static final String DYNAMIC_CARD_TAG = "DynamicCard111";

    /**
     * Maps a template model to its card. Returns null for any other model type, and also for null,
     * because instanceof is false on null.
     */
    public static com.baidu.navisdk.module.routeresultbase.view.template.card.d_2 createCard(CardHost host,
            com.baidu.navisdk.module.routeresultbase.view.template.model.b_2 model) {
        // The first matching instanceof wins. If one model class extends another, the order of
        // these checks decides which card is built.
        if (model instanceof com.baidu.navisdk.module.routeresultbase.view.template.model.a_2) {
            // Fully qualified names are used wherever the simple name is already imported from the
            // model package.
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.a_2(host,
                    (com.baidu.navisdk.module.routeresultbase.view.template.model.a_2) model);
        } else if (model instanceof e_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.c_2(host, (e_2) model);
        } else if (model instanceof j_2) {
            return new i_2(host, (j_2) model);
        }
        return null;
    }

    /**
     * Separate lookup for extra cards. Unmatched or null models also yield null here.
     */
    public static com.baidu.navisdk.module.routeresultbase.view.template.card.d_2 createExtraCard(CardHost host,
            com.baidu.navisdk.module.routeresultbase.view.template.model.b_2 model) {
        if (model instanceof f_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.e_2(host, (f_2) model);
        } else if (model instanceof g_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.f_2(host, (g_2) model);
        } else if (model instanceof h_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.g_2(host, (h_2) model);
        } else if (model instanceof com.baidu.navisdk.module.routeresultbase.view.template.model.d_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.b_2(host,
                    (com.baidu.navisdk.module.routeresultbase.view.template.model.d_2) model);
        } else if (model instanceof com.baidu.navisdk.module.routeresultbase.view.template.model.i_2) {
            return new com.baidu.navisdk.module.routeresultbase.view.template.card.h_2(host,
                    (com.baidu.navisdk.module.routeresultbase.view.template.model.i_2) model);
        }
        return null;
    }

}
