/*
 * Its only field, server, is inherited by the result models that extend it.
 */
package voice.model;

/**
 * Base of the models a voice result is converted into for display.
 */
public class VoiceResultModel {
    public String server;
}
