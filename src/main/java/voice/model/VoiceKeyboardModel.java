/*
 * One boolean switch plus a nested entry type describing a single agent app by priority, names,
 * version and cid. Nothing ties entries to the switch.
 */
package voice.model;

/**
 * Cloud switch for third-party voice agents.
 */
public class VoiceKeyboardModel {
    public boolean enabled;

    /**
     * One agent app; cid is its package name.
     */
    public static class VoiceKeyboardEntry {
        public int priority;
        public String pname;
        public String versionName;
        public String versionCode;
        public String cid;

        /**
         * Copies the five arguments into the same-named fields without validation.
         */
        public VoiceKeyboardEntry(int priority, String pname, String versionName, String versionCode, String cid) {
            this.priority = priority;
            this.pname = pname;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.cid = cid;
        }
    }
}
