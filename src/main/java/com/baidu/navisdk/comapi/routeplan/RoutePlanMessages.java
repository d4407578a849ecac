/*
 * Turns route-planning error codes into user-facing text. Each static method maps a code to an
 * Android string resource id with a switch, then reads the string through
 * ViewInflater.getResources(); a code with no case falls back to one shared default id. The error
 * message switches on raw numbers, the tip on RoutePlanErrorCodes constants. If the lookup throws,
 * the error message returns a fixed Chinese text while the tip returns an empty string.
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.comapi.routeplan.RoutePlanConstants.RoutePlanErrorCodes;

import inflater.ViewInflater;

public class RoutePlanMessages {
    /**
     * 结合错误类型生成错误提示信息
     */
    public static String getRoutePlanErrorMessage(int errorCode) {
        // string resource id of the message, -1 when the code has no own message
        int messageRid = -1;
        // Example: 414 sets the id to 2131821939 and that string is returned; 5000, which has no
        // case here, leaves -1 and gets the default text.
        switch (errorCode) {
            case 9000:
                messageRid = 2131821944;
                break;
            case 420:
                messageRid = 2131821936;
                break;
            case 414:
                messageRid = 2131821939;
                break;
            case 415:
                messageRid = 2131821940;
                break;
            case 416:
                messageRid = 2131821941;
                break;
            case 417:
                messageRid = 2131821942;
                break;
            case 418:
                messageRid = 2131821943;
                break;
            case 423:
                messageRid = 2131821938;
                break;
            case 450:
                messageRid = 2131821953;
                break;
            case 400:
                messageRid = 2131821945;
                break;
            case 413:
                messageRid = 2131821948;
                break;
            case 402:
                messageRid = 2131821946;
                break;
            case 403:
                messageRid = 2131821947;
                break;
            case 404:
                messageRid = 2131821950;
                break;
            case 419:
                messageRid = 2131821949;
                break;
            case 406:
                messageRid = 2131821937;
                break;
            case 401:
                messageRid = 2131821951;
                break;

        }
        try {
            if (messageRid != -1) {
                return ViewInflater.getResources().getString(messageRid);
            } else {
                // Default id 2131821935 is shared by both methods, so an unknown code yields the
                // same text from either.
                return ViewInflater.getResources().getString(2131821935);
            }
        } catch (Exception e) {
            // Reached when getResources() or getString throws, for example when the resource id
            // can't be found, so the caller still gets a non-empty message.
            return "晕，小度不知怎么走了，请重试一次吧~";
        }

    }

    /**
     * 结合错误类型生成tip提示信息
     */
    public static String getRoutePlanTipMessage(int errorCode) {
        // string resource id of the tip, -1 when the code has no own tip
        int messageRid = -1;
        switch (errorCode) {
            case RoutePlanErrorCodes.ROUTE_ERROR_5000:
                messageRid = 2131821957;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5050:
                // ROUTE_ERROR_5050 maps to the default id itself, so its tip reads the same as any
                // unmatched code.
                messageRid = 2131821935;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5001:
                messageRid = 2131821934;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5030:
                messageRid = 2131821953;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5031:
                messageRid = 2131821930;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5051:
                messageRid = 2131821959;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5002:
                messageRid = 2131821949;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5052:
                messageRid = 2131821958;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5053:
                messageRid = 2131821955;
                break;
            case RoutePlanErrorCodes.ROUTE_ERROR_5200:
                messageRid = 2131821952;
                break;
        }
        try {
            if (messageRid != -1) {
                return ViewInflater.getResources().getString(messageRid);
            } else {
                return ViewInflater.getResources().getString(2131821935);
            }
        } catch (Exception e) {
            // An empty string rather than fallback text, so callers must cope with an empty tip
            // when the lookup fails.
            return "";
        }
    }


}
