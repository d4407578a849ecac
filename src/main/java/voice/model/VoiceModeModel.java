/*
 * Holds an int mode with a name and value string.
 */
package voice.model;

public class VoiceModeModel {
    public int mode;
    public String name;
    public String value;
}
