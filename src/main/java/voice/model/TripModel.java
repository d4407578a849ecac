/*
 * Plain data tree with no logic. TripModel carries query and result fields plus one TripInfo, and
 * inherits server from VoiceResultModel. TripInfo holds the trip's timing, display and repeat
 * details along with a start and an end TripPoint.
 */
package voice.model;

/**
 * A trip parsed from the trip service's content.
 */
public class TripModel extends VoiceResultModel {
    public String queryType;
    public int resultType;
    public int entryCount;
    public TripInfo info;

    /**
     * Flags such as isRemind, isRepeat and isWholeday are strings, not booleans, so any checks
     * compare text.
     */
    public static class TripInfo {
        public String id;
        public String title;
        public String sugTime;
        public String isRemind;
        public String arrivalTime;
        public String tripType;
        public String startTime;
        public String timeType;
        public String tripIconUrl;
        public String isRepeat;
        public String repeatTimestamp;
        public String tripStartTimeContent;
        public String tripEndTimeContent;
        public String jumpUrl;
        public String eventTripTitle;
        public String titleType;
        public String isWholeday;
        public String traNumber;
        public String days;
        public String startPointTitle;
        public String endPointTitle;
        public String startPointSubTitle;
        public String endPointSubTitle;
        public String tripDesc;
        public TripPoint startPoint;
        public TripPoint endPoint;
    }

    /**
     * A place in the trip, with loc, uid, city and address all kept as strings.
     */
    public static class TripPoint {
        public String pointType;
        public String name;
        public String loc;
        public String uid;
        public String cityName;
        public String address;
        public String cityId;
    }
}
