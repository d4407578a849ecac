/*
 * Three modes, whose declaration order fixes their ordinals as 0, 1 and 2.
 */
package app.upload.info;

public enum PreferenceMode {
    DEFAULT,
    PREFER,
    PERSONALIZE
}
