/*
 * Plain holder of a verify event's id, type, name, icon resource id and address.
 * ReportEventButtons copies its public fields when it is constructed.
 */
package app.ugc.event;

public class VerifyEventData {

    public String eventId;
    public int eventType;
    public String eventName;
    public int iconId;
    public String address;

    public VerifyEventData(String eventId, int eventType, String eventName,
                           int iconId, String address) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventName = eventName;
        this.iconId = iconId;
        this.address = address;
    }

    @Override
    public String toString() {
        // Null strings print as null inside the quotes, for example eventId='null'.
        return "VerifyEventData{" +
                "eventId='" + eventId + '\'' +
                ", eventType=" + eventType +
                ", iconId=" + iconId +
                ", address='" + address + '\'' +
                ", eventName='" + eventName + '\'' +
                '}';
    }
}
