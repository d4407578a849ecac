/*
 * Turns a voice result from the search domain into search activity. When the result carries a
 * Base64 protobuf search payload, onPrepare decodes it into a single or list search result and
 * gives it to SearchModel. PoiVoiceSearchController then dispatches it with a display text built
 * from the centre, keywords or bus line. Otherwise a search intent becomes a search bundle and an
 * order intent is dispatched, both followed by super.onPrepare. The constructor stores the raw
 * JSON in the VoiceSession singleton for parseResultFromJson.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.text.TextUtils;

import com.baidu.baidumaps.component.PoiVoiceSearchController;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.voice2.utils.HomeCompanyUtils;
import com.baidu.entity.pb.Result;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceSearchBundles;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.util.Base64Codec;
import com.baidu.platform.comjni.tools.MagicMsg;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDomainController extends BaseDomainController {
    public String displayText = "";

    public SearchDomainController(VoiceResult voiceResult) {
        super(voiceResult);
        VoiceSession.getInstance().sessionKey = voiceResult.resultsJson;
    }

    @Override
    public void onPrepare() {
        if (!TextUtils.isEmpty(voiceResult.searchResult)) {
            //处理搜索结果
            int searchType = 0;
            AbstractSearchResult abstractSearchResult = null;
            try {
                byte[] bytes = Base64Codec.decode(voiceResult.searchResult);
                List<MessageMicro> messageMicroList = ProtobufUtils.getMessageLiteList(bytes);
                MessageMicro magicMsg = null;
                // With several messages, the type comes from a Result message (the last one wins
                // if there are several). MagicMsg entries are left out and all others, Result
                // included, are kept. One kept message gives a ProtobufResult, more give a
                // ProtobufListResult, and none leaves the result null.
                if (messageMicroList.size() > 1) {
                    List<MessageMicro> protobufMessage = new ArrayList<>();
                    for (MessageMicro microData : messageMicroList) {
                        if (microData instanceof Result) {
                            searchType = ((Result) microData).getType();
                        }
                        if (microData instanceof MagicMsg) {
                            magicMsg = (MagicMsg) microData;
                            continue;
                        }
                        protobufMessage.add(microData);
                    }
                    if (protobufMessage.size() >= 1) {
                        if (protobufMessage.size() > 1) {
                            abstractSearchResult = new ProtobufListResult(1024, searchType, protobufMessage);
                        } else {
                            MessageMicro protobufResult = protobufMessage.get(0);
                            abstractSearchResult = new ProtobufResult(1024, searchType, protobufResult);
                        }
                    }
                } else {
                    if (messageMicroList.size() == 1) {
                        MessageMicro protobufMessage = messageMicroList.get(0);
                        abstractSearchResult = new ProtobufResult(1024, searchType, protobufMessage);
                    } else {
                        // An empty list throws here and the catch below absorbs it, leaving the
                        // result null; any other decode failure likewise continues with null.
                        throw new ProtobufResultException("no PB results from engine!");
                    }
                }
            } catch (Exception e) {

            }
            // Runs even when decoding failed, so SearchModel may receive null.
            SearchModel.getInstance().onGetResult(abstractSearchResult, false);
            PoiVoiceSearchController.getInstance().voiceSearchDomain = voiceResult.domain;
            // Aliases are resolved before the display text is built, so the text holds the saved
            // place name instead of home or company.
            resolveCentreAlias();
            // Example: centre 西单 with keywords 咖啡 gives 西单附近的咖啡. With neither centre nor keywords
            // the bus line is used, and if that is empty too the text keeps its previous value,
            // initially empty.
            if (!TextUtils.isEmpty(voiceResult.centre) && TextUtils.isEmpty(voiceResult.keywords)) {
                displayText = voiceResult.centre;
            } else if (!TextUtils.isEmpty(voiceResult.centre) && !TextUtils.isEmpty(voiceResult.keywords)) {
                displayText = voiceResult.centre + "附近的" + voiceResult.keywords;
            } else if (TextUtils.isEmpty(voiceResult.centre) && !TextUtils.isEmpty(voiceResult.keywords)) {
                displayText = voiceResult.keywords;
            } else if (!TextUtils.isEmpty(voiceResult.busline)) {
                displayText = voiceResult.busline;
            }
            PoiVoiceSearchController.getInstance().poiController.voiceText = displayText;
            PoiVoiceSearchController.getInstance().poiController.dispatchSearchResult(searchType);
            // This path returns before super.onPrepare.
            return;
        } else if ("search".equals(voiceResult.intent)) {
            // A home or company centre needs a saved address; without one the request stops here.
            if (HomeCompanyUtils.isHomeOrCompany(voiceResult)) {
                if (!HomeCompanyUtils.ensureCenterAddress(voiceResult)) {
                    doNothing();
                    return;
                }
            }
            resolveCentreAlias();
            displayText = voiceResult.searchKey;
            VoiceSearchBundles.createSearchBundle(displayText, voiceResult);
        } else if ("order".equals(voiceResult.intent)) {
            dispatchVoiceResult(voiceResult);
        }
        super.onPrepare();
    }

    /**
     * Rebuilds voiceResult from the session JSON, uses the VoiceResult singleton on a parse error
     * or null result, then reruns onPrepare.
     */
    private void parseResultFromJson() {
        try {
            VoiceResult result = VoiceResult.getInstance().createFromJSON(new JSONObject(VoiceSession.getInstance().sessionKey));
            this.voiceResult = result;
        } catch (JSONException e) {

        }
        if (this.voiceResult == null) {
            this.voiceResult = VoiceResult.getInstance();
        }
        onPrepare();
    }

    /**
     * Replaces a home or company centre in voiceResult with the saved address name; other centres
     * are left as they are.
     */
    private void resolveCentreAlias() {
        if (!TextUtils.isEmpty(voiceResult.centre)) {
            if ("home".equals(voiceResult.centre)) {
                CommonAddressManager.SimpleAddress simpleAddress = CommonAddressManager.getInstance().getHomeAddress();
                voiceResult.centre = simpleAddress.name;
            } else if ("company".equals(voiceResult.centre)) {
                CommonAddressManager.SimpleAddress simpleAddress= CommonAddressManager.getInstance().getCompanyAddress();
                voiceResult.centre = simpleAddress.name;
            }
        }
    }

    /**
     * Has no effect; the call to it marks the branch where a request ends without further action.
     */
    private void doNothing() {}
}
