/*
 * Bundles an int value with a text string, both public and unset by default.
 */
package guidance.model;

public class SettingObserverIntParam {

    public int intValue;
    public String content;

    @Override
    public String toString() {
        return "RGSettingObserverIntParam{" +
                "intValue=" + intValue +
                ", content='" + content + '\'' +
                '}';
    }
}
