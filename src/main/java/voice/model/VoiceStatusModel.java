/*
 * Status code with a key and value string.
 */
package voice.model;

public class VoiceStatusModel {
    public int status;
    public String key;
    public String value;
}
