/*
 * A mutable record of one favorite or search-history entry, with public fields and key helpers
 * that derive its storage key from the content, fbid and bid.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

/**
 * 一条收藏/搜索历史记录。sut 与 catalogId 为 Integer.MIN_VALUE 表示未设置。
 */
public class FavHistoryInfo {
    private static final int KEY_LENGTH = 15;

    public int nID;
    public int nVersion;
    public boolean bIsSync;
    public int nActionType;
    public String addTimesec;
    public String strHisValue;
    public String strHisExtraValue;
    public String uid;
    public String bid;
    public String fbid;
    public String addWord;
    public String floorId;
    public String buildingId;
    public String l1c2Str;
    public String searchQuery;
    public int cityId;
    public int sut = Integer.MIN_VALUE;
    public int catalogId = Integer.MIN_VALUE;

    /**
     * 记录的键：记录内容本身
     */
    public String generateKey() {
        return strHisValue;
    }

    public String generateKeyWithBid() {
        return generateKey(strHisValue, fbid, bid);
    }

    /**
     * 与 FavoriteHistory.addSearchHisInfo 的 POI 键相同：内容取前 15 个字符，有 fbid 时再接上
     * bid（没有时用 fbid）的 16 位 MD5
     */
    public static String generateKey(String key, String fbid, String bid) {
        // A null or empty key, or a missing fbid, returns the key unchanged, so entries without
        // fbid are keyed by their raw content.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fbid)) {
            return key;
        }
        // A 20-character key keeps only its first 15 characters before the hash is appended;
        // shorter keys are kept whole.
        if (key.length() > KEY_LENGTH) {
            key = key.substring(0, KEY_LENGTH);
        }
        // bid wins when present; fbid is hashed only when bid is empty.
        return key + MD5.getMD5String16(TextUtils.isEmpty(bid) ? fbid : bid);
    }
}
