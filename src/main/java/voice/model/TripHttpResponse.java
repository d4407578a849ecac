/*
 * Holds parsed reply fields with no logic. isMultiple, status and num are ints; everything else,
 * including content and mapContext, is raw text.
 */
package voice.model;

/**
 * The trip service's reply to a create or query request.
 */
public class TripHttpResponse {
    public String domain;
    public int isMultiple;
    public int status;
    public int num;
    public String order;
    public String ttsTips;
    public String ttsHtmlTips;
    public String reason;
    public String content;
    public String mapContext;
}
