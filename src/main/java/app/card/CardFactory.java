/*
 * Maps a card model to the card view that renders it for a given CardHost. There are two separate
 * dispatch tables: createCard covers the base layout models and createExtraCard covers the extra
 * content models. Each method tests the model's runtime type with instanceof, casts it, and passes
 * host and model to the matching card constructor. A model type that the called method does not
 * list yields null, so callers must check the result.
 */
package app.card;

import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.HistogramCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.MeteorCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OneColumnCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.OperatingCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.RouteDetailCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.TextInfoCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ToggleCard;
import com.baidu.navisdk.module.routeresultbase.view.template.card.ViaPointCard;
import com.baidu.navisdk.module.routeresultbase.view.template.model.BaseMapCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.CardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.DockingCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.HistogramCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.MeteorModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.OperationModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.RouteDetailCardModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.RouteListModel;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TabTopModel;

/**
 * 卡片工厂类
 */
public class CardFactory {

    /**
     * Same text as DynamicCardConstants.DYNAMIC_CARD_TAG, but they are independent constants, so
     * editing one leaves the other unchanged.
     */
    public static final String DYNAMIC_CARD_TAG = "DynamicCard111";

    public static DynamicCard createCard(CardHost host,
            CardModel model) {
        // The first true instanceof branch wins, so branch order decides the card only when a
        // model type extends another listed type.
        if (model instanceof BaseMapCardModel) {
            return new OneColumnCard(host, (BaseMapCardModel) model);
        } else if (model instanceof TabTopModel) {
            return new TextInfoCard(host, (TabTopModel) model);
        } else if (model instanceof DockingCardModel) {
            return new ToggleCard(host, (DockingCardModel) model);
        }
        // Any model outside these three types ends here, including null, since instanceof is false
        // for null and no exception is thrown.
        return null;
    }

    /**
     * Follows the same pattern as createCard for the extra card kinds; for example, a
     * RouteListModel becomes a ViaPointCard.
     */
    public static DynamicCard createExtraCard(CardHost host,
            CardModel model) {
        if (model instanceof HistogramCardModel) {
            return new HistogramCard(host, (HistogramCardModel) model);
        } else if (model instanceof MeteorModel) {
            return new MeteorCard(host, (MeteorModel) model);
        } else if (model instanceof OperationModel) {
            return new OperatingCard(host, (OperationModel) model);
        } else if (model instanceof RouteDetailCardModel) {
            return new RouteDetailCard(host, (RouteDetailCardModel) model);
        } else if (model instanceof RouteListModel) {
            return new ViaPointCard(host, (RouteListModel) model);
        }
        // Unmatched or null models give null here too.
        return null;
    }

}
