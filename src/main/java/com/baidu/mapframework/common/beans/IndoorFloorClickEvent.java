/*
 * Event for a click on an indoor floor, carrying the floor id, a uid and optional extra text in
 * public fields.
 */
package com.baidu.mapframework.common.beans;

public class IndoorFloorClickEvent {
    public String floorId;
    public String name;
    public String uid;
    public String ext;
    
    public IndoorFloorClickEvent(String fId, String iUid){
        this.floorId = fId;
        // name is never passed in; both constructors copy the floor id into it, and the
        // two-argument form leaves ext null.
        this.name = fId;
        this.uid = iUid;
    }

    public IndoorFloorClickEvent(String fId, String iUid, String ext){
        this.floorId = fId;
        this.name = fId;
        this.uid = iUid;
        this.ext = ext;
    }
}
