/*
 * Entries list, name and version, all public.
 */
package voice.model;

import java.util.ArrayList;

/**
 * The cloud reply phrases; version holds the text of the last one shown.
 */
public class VoiceTipsList {
    public ArrayList<VoiceTipsEntry> items;
    public String name;
    public String version;
}
