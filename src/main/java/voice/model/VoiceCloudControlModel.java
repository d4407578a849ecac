/*
 * Two string fields, open and version, with no logic.
 */
package voice.model;

public class VoiceCloudControlModel {
    public String open;
    public String version;
}
