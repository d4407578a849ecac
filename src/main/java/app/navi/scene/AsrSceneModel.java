/*
 * A mutable holder for four strings. Each is reachable both as a public field and through its
 * getter and setter, and none is checked or defaulted, so any of them may be null.
 */
package app.navi.scene;

public class AsrSceneModel {

    public String sceneId;
    public String action;
    public String ttsString;
    public String recInfo;

    public String getSceneId() {
        return sceneId;
    }

    public String getRecInfo() {
        return recInfo;
    }

    public String getAction() {
        return action;
    }

    public String getTtsString() {
        return ttsString;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setRecInfo(String recInfo) {
        this.recInfo = recInfo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTtsString(String ttsString) {
        this.ttsString = ttsString;
    }

    /**
     * Prints only ttsString, quoted, and recInfo, unquoted. sceneId and action are left out, and a
     * null field appears as the text null.
     */
    @Override
    public String toString() {
        return "BNAsrSceneModel{" +
                "ttsString='" + ttsString + '\'' +
                ", recInfo = " + recInfo +
                '}';
    }

    public interface AsrSceneKeys {
        String SCENE_ID = "scene_id";
        String ACTION = "action";
    }
}
