package voice.model;

/**
 * A voice request waiting to be handled.
 */
public class VoiceAlertModel {
}
