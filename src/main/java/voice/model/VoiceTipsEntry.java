/*
 * Plain holder. Its constructor assigns every field from its arguments in order.
 */
package voice.model;

import java.util.ArrayList;

/**
 * One cloud reply phrase with its scene, priority and time window.
 */
public class VoiceTipsEntry {
    public String title;
    public String subtitle;
    public int maxShowCount;
    public int priority;
    public long startTime;
    public long endTime;
    public ArrayList<String> packageIds;
    public String text;

    /**
     * Arguments are stored positionally: wordId in title, word in subtitle, scene in maxShowCount,
     * wakeup in priority, then the two times, packageIds, and intervents in text.
     */
    public VoiceTipsEntry(String wordId, String word, int scene, int wakeup, long startTime, long endTime,
                          ArrayList<String> packageIds, String intervents) {
        this.title = wordId;
        this.subtitle = word;
        this.maxShowCount = scene;
        this.priority = wakeup;
        this.startTime = startTime;
        this.endTime = endTime;
        this.packageIds = packageIds;
        this.text = intervents;
    }
}
