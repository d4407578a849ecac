/*
 * State contract with open and ready checks, reset, an int status and styling from a JSON array.
 */
package torbetra;

import org.json.JSONArray;

public interface TorbeTraState {

    boolean isOpen();

    boolean isReady();

    void reset();

    int getStatus();

    void applyJsonConfig(JSONArray styleConfig);

}
