/*
 * Mutable pair whose public fields may be reassigned after construction.
 */
package app.model2;

/**
 * 用来封装两个 String
 */
public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
