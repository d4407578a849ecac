/*
 * Fetches booking tips for a BookingTip message over HTTP and turns the JSON reply into a
 * BookingTipModel. requestTip copies each present message field into request parameters, signals
 * onStart and then sends the request. The reply's errorNo is checked before parseTipModel reads
 * the data object and adds header strings from the message itself. Bad JSON, a nonzero errorNo and
 * transport failures are all reported through onFail.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.booking;

import com.baidu.entity.pb.BookingTip;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.http.NetworkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.HttpRequester;
import app.download.RequestConfig;
import app.download.StringCallback;

public class BookingTipRequester {
    private static final String TAG = "DynamicCard111";

    /**
     * onStart runs on the caller's thread before the request is sent. onSuccess or onFail follows
     * from the HTTP callback.
     */
    public interface BookingTipCallback {
        void onSuccess(BookingTipModel model);
        void onFail();
        void onStart();
    }


    /**
     * The data object must contain a tips array, or the JSONException reaches the caller, which
     * reports onFail. For example,
     * {"tips":[{"title":"A","detail":[{"subTitle":"B","subDetail":["x","y"]}]}]} yields one item A
     * with one detail B holding the lines x and y.
     */
    private BookingTipModel parseTipModel(JSONObject data, BookingTip tip) throws JSONException {
        JSONArray tipArray = data.getJSONArray("tips");

        BookingTipModel model = new BookingTipModel();
        for (int i = 0; i < tipArray.length(); i++) {
            JSONObject tipObject = tipArray.getJSONObject(i);
            // A missing title becomes an empty string, and a missing detail array yields an item
            // with no details.
            String title = tipObject.optString("title");

            JSONArray array = tipObject.optJSONArray("detail");
            List<BookingTipModel.BookingTipDetail> details = new ArrayList<>();

            BookingTipModel.BookingTipItem item;
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject detailObject = array.optJSONObject(j);
                    String subTitle = detailObject.optString("subTitle");
                    JSONArray subDetail = detailObject.optJSONArray("subDetail");

                    List<String> details1 = new ArrayList<>();
                    if (subDetail != null) {
                        for (int k = 0; k < subDetail.length(); k++) {
                            // Each entry is converted to a string by optString.
                            String str = subDetail.optString(k);
                            details1.add(str);

                        }
                    }
                    details.add(new BookingTipModel.BookingTipDetail(subTitle, details1));
                }
            }
            item = new BookingTipModel.BookingTipItem(title, details);
            model.addTip(item);
        }

        // Header fields come from the protobuf message, not from the reply. Each is set only if
        // present, otherwise the model keeps null.
        if (tip.hasTitle()) {
            model.setTitle(tip.getTitle().toStringUtf8());
        }
        if (tip.hasDescribeIconUrl()) {
            model.setIconUrl(tip.getDescribeIconUrl().toStringUtf8());
        }
        if (tip.hasButtonImageUrl()) {
            model.setButtonImageUrl(tip.getButtonImageUrl().toStringUtf8());
        }
        if (tip.hasPrice()) {
            model.setPrice(tip.getPrice().toStringUtf8());
        }
        if (tip.hasDescribe()) {
            model.setDescription(tip.getDescribe().toStringUtf8());
        }

        return model;
    }

    public void requestTip(final BookingTip tip, final BookingTipCallback callback) {

        // Only fields present in the message become parameters; absent ones are left out, not sent
        // empty.
        HashMap<String, String> params = new HashMap<>();
        if (tip.hasAppFrom()) {
            params.put("app_from", tip.getAppFrom().toStringUtf8());
        }
        if (tip.hasSkuId()) {
            params.put("skuId", tip.getSkuId().toStringUtf8());
        }
        if (tip.hasTid()) {
            params.put("tid", tip.getTid().toStringUtf8());
        }
        if (tip.hasSrcKey()) {
            params.put("srcKey", tip.getSrcKey().toStringUtf8());
        }
        if (tip.hasCallback()) {
            params.put("callback", tip.getCallback().toStringUtf8());
        }

        // Signalled before the request, so the dialog shows its spinner even if the reply comes
        // back at once.
        if (callback != null) {
            callback.onStart();
        }

        // The endpoint URL is looked up in the network configuration by the key
        // scenic_booking_tip.
        HttpRequester.getInstance().request(
                NetworkConfig.getInstance().getUrl("scenic_booking_tip"),
                params,
                new StringCallback() {

                    @Override
                    public void onSuccess(int statusCode, String result) {
                        int errno;
                        String errMsg;
                        try {
                            JSONObject json = new JSONObject(result);
                            // A reply that is not JSON, or that lacks an integer errorNo, counts
                            // as failure.
                            errno = json.getInt("errorNo");
                            errMsg = json.optString("errorMsg");
                        } catch (JSONException e) {
                            if (NavLogger.ROUTE_RESULT.isDebug()){
                                NavLogger.ROUTE_RESULT.log(TAG, "errno ! " + e.toString());
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                callback.onFail();
                            }
                            return;
                        }
                        if (NavLogger.ROUTE_RESULT.isDebug()){
                            NavLogger.ROUTE_RESULT.log(TAG, "errno " + errno + " errMsg:" + errMsg);
                        }

                        // Only errno 0 counts as success. For example, errorNo 0 goes on to parse
                        // data, while errorNo 1 reports onFail without parsing.
                        if (errno == 0) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // A missing data object lands in the catch below and is reported
                                // as failure.
                                JSONObject data = json.getJSONObject("data");
                                final BookingTipModel model = parseTipModel(data, tip);
                                if (callback != null) {
                                    callback.onSuccess(model);
                                }
                            } catch (JSONException e) {
                                if (NavLogger.ROUTE_RESULT.isDebug()){
                                    NavLogger.ROUTE_RESULT.log(TAG, "e = " + e.toString());
                                }
                                if (callback != null) {
                                    callback.onFail();
                                }
                                return;
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message,
                                          Throwable error) {

                        // Transport failures are reported the same way as server errors. The
                        // status code is only logged.
                        if (NavLogger.ROUTE_RESULT.isDebug()){
                            NavLogger.ROUTE_RESULT.log(TAG, "onFailure statusCode"
                                    + statusCode);
                        }
                        if (callback != null) {
                            callback.onFail();
                        }

                    }
                },
                new RequestConfig());
    }
}
