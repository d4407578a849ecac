/*
 * Parses the recogniser's JSON result into public fields: intent, route index, action type and two
 * place-name lists. Missing keys fall back to the opt defaults of an empty string and 0, and
 * absent arrays leave the lists empty.
 */
package app.navi.scene;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One recognised voice command, parsed from the recogniser's result JSON.
 */
public class VoiceCommand {

    public String intent;
    public List<String> primaryPlaceNames = new ArrayList<>();
    public List<String> secondaryPlaceNames = new ArrayList<>();
    public int routeIndex;
    public int actionType;

    public static VoiceCommand parse(String text) {
        VoiceCommand command = new VoiceCommand();
        // If the text is not a JSON object, the raw text becomes the intent and every other field
        // keeps its default. For example, the input go home gives intent go home and routeIndex 0.
        try {
            JSONObject json = new JSONObject(text);
            command.intent = json.optString("intent");
            command.routeIndex = json.optInt("route_index");
            command.actionType = json.optInt("action_type");
            readNames(json.optJSONArray("primary_place_names"), command.primaryPlaceNames);
            readNames(json.optJSONArray("secondary_place_names"), command.secondaryPlaceNames);
        } catch (Exception e) {
            command.intent = text;
        }
        return command;
    }

    /**
     * A null array adds nothing, and each entry is taken as a string through optString.
     */
    private static void readNames(JSONArray array, List<String> names) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
    }
}
