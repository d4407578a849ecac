/*
 * Turns an IDSS protobuf response into dynamic cards grouped per route. parseResponse decodes the
 * raw bytes into an IdssResponse, and parseTemplatesData then walks its CardDataInfo. For each
 * route it builds a CardBucket for cards that CardFactory recognises as built-in and a CardGroup
 * for cards created from pushed templates, and stores both in a TemplateDataCache under the
 * route's MD5 key. Each CardData becomes a CardModel through createModel, which picks a subclass
 * by card id. When the response lists no routes, the route keys come from CarDataStore and only
 * the shared card infos are used.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.model;

import android.text.TextUtils;

import app.card.CardFactory;
import app.card.CardHost;
import app.format.CarDataStore;

import com.baidu.entity.pb.CardData;
import com.baidu.entity.pb.CardDataInfo;
import com.baidu.entity.pb.IdssResponse;
import com.baidu.entity.pb.IdssRoutes;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.view.template.card.DynamicCard;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

/**
 * 接口数据解析
 */
public class IdssParser {

    /**
     * Linear search of the stored MD5 array that returns the first matching index or -1;
     * TextUtils.equals treats two nulls as equal and a null against a string as unequal.
     */
    private static int indexOfTemplate(String templateId) {
        String[] ids = CarDataStore.getMd5Array();
        for (int i = 0; i < ids.length; i++) {
            if (TextUtils.equals(templateId, ids[i])) {
                return i;
            }
        }
        return -1;
    }

    private static CardModel createModel(CardData data) {
        // The card id selects the parser. Ids other than 1 to 5, 9 and 10 fall through with a null
        // model, and each parser may itself return null when its part of the message is missing;
        // callers skip null models.
        int type = data.getCardId();
        CardModel cardModel = null;
        switch (type) {
            case 1:
                cardModel = HistogramCardModel.parse(data);
                break;
            case 2:
                cardModel = RouteListModel.parse(data);
                break;
            case 3:
                cardModel = MeteorModel.parse(data);
                break;
            case 4:
                cardModel = OperationModel.parse(data);
                break;
            case 5:
                cardModel = TabTopModel.parse(data);
                break;
            case 9:
                cardModel = DockingCardModel.parse(data);
                break;
            case 10:
                cardModel = BaseMapCardModel.parse(data);
                break;
        }
        return cardModel;
    }

    private static void parseCardInfos(CardHost cardHost, CardDataInfo cardDataInfo,
                                       TemplateDataCache.CardBucket singleRouteCardBucket,
                                       TemplateDataCache.CardGroup noCardGroup) {
        // The same shared card infos are parsed again on each call, so each route gets its own
        // newly created card objects.
        for (int j = 0; j < cardDataInfo.getCardInfoCount(); j++) {
            // Each card is parsed inside its own try block, so an exception from one card is
            // logged and the loop moves on to the next.
            try {
                CardData cardData = cardDataInfo.getCardInfo(j);
                CardModel cardModel = createModel(cardData);
                if (cardModel == null) {
                    continue;
                }
                // A card that CardFactory accepts as built-in goes only to the bucket; createCard
                // is tried only when createExtraCard returns null.
                DynamicCard dynamicCard = CardFactory.createExtraCard(cardHost, cardModel);
                if (dynamicCard != null) { // 是内置卡片
                    // Either container may be null here, and a card meant for a null container is
                    // dropped.
                    if (singleRouteCardBucket != null) {
                        singleRouteCardBucket.addCard(dynamicCard); // 缓存起来
                    }
                    continue;
                }
                // 注册到cardFactory模版中心推送的模版数据
                dynamicCard = CardFactory.createCard(cardHost, cardModel);
                if (noCardGroup != null && dynamicCard != null) {
                    noCardGroup.addCard(dynamicCard);
                }
            } catch (Exception e) {
                if (NavLogger.ROUTE_RESULT.isErrorEnabled()) {
                    NavLogger.ROUTE_RESULT.error("Idss", "parse global data exception, e = " + e);
                }
            }
        } // end of cardDataInfo
    }

    /**
     * Route detail cards are built from step data rather than from the IDSS response, and are null
     * for a null steps group.
     */
    public static CardModel createRouteDetailModel(StepsPageData.StepsGroup stepsGroup) {
        return RouteDetailCardModel.create(stepsGroup);
    }

    private static void parseRouteCards(CardHost cardHost, IdssRoutes routes, int routeIndex,
                                        TemplateDataCache.CardBucket singleRouteCardBucket, TemplateDataCache.CardGroup noCardGroup) {
        // 算路结果的卡片数据
        for (int j = 0; j < routes.getCardDataCount(); j++) {
            try {
                CardData cardData = routes.getCardData(j);
                CardModel cardModel = createModel(cardData);
                if (cardModel != null) {
                    // 注册内置卡片
                    DynamicCard dynamicCard = CardFactory.createExtraCard(cardHost, cardModel);
                    if (dynamicCard != null) { // 是内置卡片
                        // Unlike in parseCardInfos, the bucket and group are used without null
                        // checks, so callers must pass non-null containers; parseTemplatesData
                        // always creates both.
                        singleRouteCardBucket.addCard(dynamicCard); // 缓存起来
                        continue;
                    }
                    // 注册到cardFactory模版中心推送的模版数据
                    dynamicCard = CardFactory.createCard(cardHost, cardModel);
                    if (dynamicCard != null) {
                        noCardGroup.addCard(dynamicCard);
                    }
                }
            } catch (Exception e) {
                if (NavLogger.ROUTE_RESULT.isErrorEnabled()) {
                    NavLogger.ROUTE_RESULT.error("Idss", "parse route data exception, e = " + e);
                }
            }
        } // end of cardDataInfo
    }

    public static TemplateDataCache parseTemplatesData(CardHost cardHost, CardDataInfo cardDataInfo) {
        TemplateDataCache templateDataCache = new TemplateDataCache();
        // Without route data, every non-empty MD5 from CarDataStore gets its own bucket and group
        // filled from the shared card infos only. Stored keys A, empty, B give cache entries for A
        // and B, each with separately created cards.
        if (cardDataInfo.getIdssRouteCount() == 0) {
            String[] ids = CarDataStore.getMd5Array();
            for (int i = 0; i < ids.length; i++) {
                if (TextUtils.isEmpty(ids[i])) {
                    continue;
                }
                TemplateDataCache.CardBucket singleRouteCardBucket =
                        new TemplateDataCache.CardBucket(); // 单个路线里面一个模版可能有多个卡片 缓存住
                TemplateDataCache.CardGroup noCardGroup =
                        new TemplateDataCache.CardGroup(); // 单个路线里面一个模版可能有多个卡片 缓存住
                String routeMd5Sum = ids[i]; // 路线的唯一标识
                parseCardInfos(cardHost, cardDataInfo, singleRouteCardBucket, noCardGroup);
                // 缓存全局模版解析
                templateDataCache.putBucket(routeMd5Sum, singleRouteCardBucket);
                templateDataCache.putGroup(routeMd5Sum, noCardGroup);
                // Logging only: the debug branch prints both card lists, the info branch only
                // their sizes.
                if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                    NavLogger.ROUTE_RESULT.debug("Idss", "1 parseTemplatesData --> routeMd5 = "
                            + routeMd5Sum);
                    NavLogger.ROUTE_RESULT.printList("Idss", "1 parseTemplatesData",
                            "allDynamicCards", singleRouteCardBucket.getCards());
                    NavLogger.ROUTE_RESULT.printList("Idss", "1 parseTemplatesData",
                            "allNoCardDynamicCards", noCardGroup.getCards());
                }
                if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
                    NavLogger.ROUTE_RESULT.info("Idss", "1 RouteResult core log, parseTemplatesData --> routeMd5 = "
                            + routeMd5Sum
                            + ", singleRouteTemplateCardSize = " + singleRouteCardBucket.size()
                            + ", noCardTemplateCardSize = " + noCardGroup.size());
                }
            }
            return templateDataCache;
        }
        // With routes, each route's own cards are added before the shared card infos, so both
        // kinds end up in that route's bucket and group.
        for (int i = 0; i < cardDataInfo.getIdssRouteCount(); i++) {
            TemplateDataCache.CardBucket singleRouteCardBucket =
                    new TemplateDataCache.CardBucket(); // 单个路线里面一个模版可能有多个卡片 缓存住
            TemplateDataCache.CardGroup noCardGroup = new TemplateDataCache.CardGroup(); // 单个路线里面一个模版可能有多个卡片 缓存住
            IdssRoutes routes = cardDataInfo.getIdssRoute(i);
            // The cache key is the UTF-8 text of the route's MD5 sum.
            String routeMd5Sum = routes.getRouteMd5Sum().toStringUtf8(); // 路线的唯一标识
            parseRouteCards(cardHost, routes, i, singleRouteCardBucket, noCardGroup);
            parseCardInfos(cardHost, cardDataInfo, singleRouteCardBucket, noCardGroup);
            templateDataCache.putBucket(routeMd5Sum, singleRouteCardBucket);
            templateDataCache.putGroup(routeMd5Sum, noCardGroup);
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.debug("Idss", "parseTemplatesData --> routeMd5 = "
                        + routeMd5Sum);
                NavLogger.ROUTE_RESULT.printList("Idss", "parseTemplatesData",
                        "allDynamicCards", singleRouteCardBucket.getCards());
                NavLogger.ROUTE_RESULT.printList("Idss", "parseTemplatesData",
                        "allNoCardDynamicCards", noCardGroup.getCards());
            }
            if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
                NavLogger.ROUTE_RESULT.info("Idss", "RouteResult core log, parseTemplatesData --> routeMd5 = "
                        + routeMd5Sum
                        + ", singleRouteTemplateCardSize = " + singleRouteCardBucket.size()
                        + ", noCardTemplateCardSize = " + noCardGroup.size());
            }
        }
        return templateDataCache;
    }

    public static IdssResponse parseResponse(byte[] data) {
        try {
            // 从jni回来的消息
            MessageMicro result = ProtobufUtils.getMessageLite(IdssResponse.class.getSimpleName(), data);
            if (result instanceof IdssResponse) {
                return (IdssResponse) result;
            }
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.e("Idss", e.getMessage());
            }
        }
        return null;
    }
}
