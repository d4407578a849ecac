/*
 * Holds one int, type.
 */
package voice.model;

/**
 * The current voice session; type 1 is a one-shot session.
 */
public class VoiceRecordModel {
    public int type;
}
