/*
 * Builds FavHistoryInfo records for local POI history. The three short factories fill only the
 * fields they take and delegate to createFull, passing null strings and zero cityId and sut for
 * the rest. createFull stamps addTimesec with System.currentTimeMillis() as a decimal string and
 * sets the sync fields itself, so no input can change them.
 */
package com.baidu.baidumaps.history.api.poi.local;

import com.baidu.platform.comapi.favorite.FavHistoryInfo;

public class FavHistoryInfoFactory {

    public static FavHistoryInfo create(String strHisValue){
        return createFull(strHisValue, null,null ,0, 0, null, null, null, null);
    }

    public static FavHistoryInfo createWithExtra(String strHisValue, String strHisExtraValue, String bid){
        return createFull(strHisValue, strHisExtraValue, null, 0, 0, bid, null, null,null);
    }

    public static FavHistoryInfo createWithBids(String strHisValue, String bid, String fbid){
        return createFull(strHisValue, null, null, 0, 0, bid, fbid, null,null);
    }

    public static FavHistoryInfo createFull(String strHisValue, String strHisExtraValue, String addWord, int cityId, int sut, String bid, String fbid, String floor, String buildingId){
        FavHistoryInfo favHistoryInfo = new FavHistoryInfo();
        favHistoryInfo.bIsSync = false;
        // Every record starts unsynced with action type 3 and id and version 0, whichever factory
        // made it.
        favHistoryInfo.nActionType = 3;
        favHistoryInfo.nID = 0;
        favHistoryInfo.nVersion = 0;
        favHistoryInfo.addTimesec = System.currentTimeMillis() + "";
        favHistoryInfo.strHisValue = strHisValue;
        favHistoryInfo.strHisExtraValue = strHisExtraValue;
        favHistoryInfo.addWord = addWord;
        favHistoryInfo.sut = sut;
        favHistoryInfo.cityId = cityId;

        favHistoryInfo.bid = bid;
        favHistoryInfo.fbid = fbid;
        favHistoryInfo.floorId = floor;
        favHistoryInfo.buildingId = buildingId;

        return favHistoryInfo;
    }
}
