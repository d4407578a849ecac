/*
 * Describes a favourites group: its identifiers, display fields, item lists and sync bookkeeping,
 * with conversion to and from JSON and Android Parcels. The JSON constructor requires tid and skey
 * and reads the other keys as optional. toJson also writes sync status and action, while
 * toFolderJson writes a fixed type of 30 and puts sid under "fid". The parcel pair carries type,
 * name, skey, tid, iconId, items and itemIds in one fixed order, and the other fields come back at
 * their initializer values. Equality matches on tid first, then on name.
 */
package com.baidu.baidumaps.poi.list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavGroup implements Parcelable {

    public int type;
    public String indexId = "";
    public String name;
    public String remark;
    public ArrayList<String> items = new ArrayList<String>();
    /**
     * Default icon id. The JSON constructor overwrites it, with 0 when icon_id is absent.
     */
    public int iconId = 620331;
    public List<String> itemIds = new ArrayList<String>();

    public String tid;
    public String skey = "";
    public String sid = "";

    public int sortOrder;
    public static final int STATUS_NONE = -1;
    public static final int STATUS_FAILED = -2;
    public static final int STATUS_LOCAL = 1;
    public static final int STATUS_PENDING = 2;
    public static final int STATUS_DONE = 3;
    /**
     * Starts at 0, which is none of the STATUS_ constants, until it is assigned.
     */
    public int syncStatus;

    public static final int ACTION_ADD = 4;
    public static final int ACTION_UPDATE = 5;
    public static final int ACTION_DELETE = 6;
    /**
     * Also starts at 0, outside the ACTION_ values 4 to 6.
     */
    public int action;

    public FavGroup() {
    }

    public FavGroup(String tid, String name, int type, String skey, String iconId) {
        this.tid = tid;
        this.name = name;
        this.type = type;
        this.skey = skey;
        // iconId arrives as text; a non-numeric value such as "abc" makes parseInt throw
        // NumberFormatException out of the constructor.
        this.iconId = Integer.parseInt(iconId);
    }
    public FavGroup(String tid, String name, int type, String skey, int sortOrder) {
        this.tid = tid;
        this.name = name;
        this.type = type;
        this.skey = skey;
        this.sortOrder = sortOrder;
    }
    public FavGroup(String name, String remark, int type) {
        this();
        this.name = name;
        this.remark = remark;
        this.type = type;
    }
    public FavGroup(String name, int sortOrder, int type) {
        this.name = name;
        this.sortOrder = sortOrder;
        this.type = type;
    }

    public FavGroup(JSONObject object) {
        this();
        // A null object leaves every field at its initializer value.
        if (object == null) {
            return;
        }
        // getString throws when tid or skey is missing, and parsing stops at that point. For
        // example, if skey is missing, tid is already set but skey stays "" and type, name, sid,
        // iconId and indexId keep their defaults.
        try {
            tid = object.getString("tid");
            skey = object.getString("skey");
            type = object.optInt("type");
            name = object.optString("name");
            sid = object.optString("sid");
            iconId = object.optInt("icon_id");
            indexId = object.optString("indexid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        // Counts items, not itemIds. A null list, which reading a Parcel can produce when a null
        // list was written, counts as 0.
        return (items == null) ? 0 : items.size();
    }

    public int getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public String getSkey() {
        return skey;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails the instanceof test and returns false before the identity check.
        if (!(object instanceof FavGroup)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        FavGroup item = (FavGroup) object;
        // Two groups with different tids but the same name are equal, for example tids "a" and "b"
        // both named "Home". A null tid on the argument goes straight to the name test.
        if ((item.tid != null) && item.tid.equals(this.tid)) {
            return true;
        }
        if ((item.name != null) && item.name.equals(this.name)) {
            return true;
        }
        return false;
    }

    /**
     * Reads must follow the order of writeToParcel exactly, because Parcel values are read back by
     * position.
     */
    protected FavGroup(Parcel in) {
        type = in.readInt();
        name = in.readString();
        skey = in.readString();
        tid = in.readString();
        iconId = in.readInt();
        items = in.createStringArrayList();
        itemIds = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as read by the Parcel constructor
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(skey);
        dest.writeString(tid);
        dest.writeInt(iconId);
        dest.writeStringList(items);
        dest.writeStringList(itemIds);
    }

    public static final Creator<FavGroup> CREATOR = new Creator<FavGroup>() {
        @Override
        public FavGroup createFromParcel(Parcel in) {
            return new FavGroup(in);
        }

        @Override
        public FavGroup[] newArray(int size) {
            return new FavGroup[size];
        }
    };

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null tid or name is simply
            // left out.
            json.put("tid", tid);
            json.put("skey", skey);
            json.put("type", type);
            json.put("name", name);
            json.put("sid", sid);
            json.put("syncstatus", syncStatus);
            json.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject toFolderJson() {
        JSONObject json = new JSONObject();
        try {
            // type is fixed at 30 whatever the type field holds, and fid takes the sid value.
            json.put("type", 30);
            json.put("tid", tid);
            json.put("name", name);
            json.put("fid", sid);
        } catch (Exception e) {
        }
        return json;
    }

    public String getItemCountText() {
        int itemCount = getItemCount();
        // For three items this returns "3".
        return "" + itemCount;
    }

}
