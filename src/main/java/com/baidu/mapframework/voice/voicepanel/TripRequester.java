/*
 * Sends a voice trip request asking to go to the item at a given index. It gathers the app
 * version, the OS tag, the time-zone offset and the current location, and logs each value under
 * the "voicetrip" tag. It then passes them, with the caller's map context, to the createTrip
 * method of a VoiceRequest built by HttpProxy. The reply goes to the caller's
 * TextHttpResponseHandler.
 */
package com.baidu.mapframework.voice.voicepanel;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.voice.sdk.common.VoiceConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.util.TimeZone;

public class TripRequester {


    public static void sendTripRequest(int index,String mapContext,
                                       TextHttpResponseHandler handler) {
        // The index is placed into the query text as given, with no range check, so 0 or a
        // negative number is passed through unchanged.
        String query = "去第"+index+"个";

        String map_version = SysOSAPIv2.getInstance().getVersionName();
        String mapOS = "android";

        int tzOffset = getTimezoneOffsetSeconds();
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        // These three stay empty strings when getCurLocation returns null, so the request is still
        // sent, just without position or city.
        String cityId = "";
        String longtitude = "";
        String latitude ="";
        if (null != locData) {
            longtitude = "" + locData.longitude;
            latitude = "" + locData.latitude;
            cityId = "" + locData.cityCode;
        }
        final String URL = VoiceConfig.VOICE_URL;
        VoiceLogger.debug("voicetrip"," URL="+URL);
        final int PID = VoiceConfig.VOICE_PID;
        VoiceLogger.debug("voicetrip"," PID="+String.valueOf(PID));

        VoiceLogger.debug("voicetrip"," mapOS="+mapOS);
        VoiceLogger.debug("voicetrip"," map_version="+map_version);

        VoiceLogger.debug("voicetrip"," query="+query);
        VoiceLogger.debug("voicetrip"," map_context="+mapContext);

        VoiceLogger.debug("voicetrip"," tzOffset="+tzOffset);
        HttpProxy.getDefault().create(VoiceRequest.class).createTrip(URL,
                AccountManager.getInstance().getAccountField(""),
                mapContext,
                String.valueOf(PID), query
                ,"lbs_trip",
                mapOS, map_version, tzOffset,
                longtitude,latitude,cityId, handler);

    }

    private static int getTimezoneOffsetSeconds() {
        try {
            // getRawOffset is in milliseconds and leaves out daylight saving; for example, a UTC+8
            // zone gives 28,800,000 / 1000 = 28800 seconds.
            return (TimeZone.getDefault().getRawOffset() / 1000);
        } catch (Exception e) {
        }
        // Reached only when reading the default zone throws. It is the same 28800 seconds (8
        // hours) that a UTC+8 zone would produce.
        return 28800;
    }

}
