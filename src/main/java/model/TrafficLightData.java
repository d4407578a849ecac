/*
 * Public-field data holder for the panel. extra is a nested block with its own text and icon, and
 * labels is a plain array.
 */
package model;

/**
 * Content of the traffic-light event detail panel.
 */
public class TrafficLightData {

    public int type;
    public int iconRes;
    public String iconUrl;
    public String title;
    public String subtitle;
    public String previewUrl;
    public boolean clickable;
    public String infoA;
    public String infoB;
    public String[] labels;
    public Extra extra;

    public static class Extra {
        public String content;
        public int iconRes;

        public int getIconRes() {
            return iconRes;
        }
    }
}
