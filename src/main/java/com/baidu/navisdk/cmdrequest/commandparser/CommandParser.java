package com.baidu.navisdk.cmdrequest.commandparser;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

public class CommandParser {

    public interface RequestCallback {
        String getUrl();

        List<NameValuePair> getRequestParams();

        void handleByteResponse(byte[] rspData);

        int getRequestType();

        boolean handleJsonResponse(JSONObject rspData);
    }
}
