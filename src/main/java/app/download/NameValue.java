/*
 * Immutable name–value pair for one request parameter. Both fields are set once in the constructor
 * and may be null.
 */
package app.download;

/**
 * One request parameter: a name and its value.
 */
public class NameValue {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
