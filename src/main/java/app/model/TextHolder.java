/*
 * Mutable holder for one string value that any caller can read and write.
 */
package app.model;

public class TextHolder {
    public String value;
}
