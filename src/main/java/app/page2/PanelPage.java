/*
 * Holds a named page's panels in a map keyed by panel name, so lookups go by name, while iteration
 * and toString follow the order in which names were first added.
 */
package app.page2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;

/**
 * Named page whose panels are keyed by panel name and iterate in insertion order.
 */
public class PanelPage {

    public String name;
    /**
     * LinkedHashMap keeps the first-insertion order that toString shows.
     */
    private LinkedHashMap<String, Panel> panels = new LinkedHashMap<>();

    public PanelPage(@NonNull String key) {
        this.name = key;
    }

    /**
     * Leaves name null; only the panels map is cleared in place.
     */
    public void reset() {
        this.panels.clear();
        this.name = null;
    }

    @Nullable
    public Panel getPanel(String name) {
        // Null when no panel has that name, including after reset.
        return panels.get(name);
    }

    public boolean isEmpty() {
        return panels.isEmpty();
    }

    /**
     * A second panel with the same name replaces the first but keeps the first one's position.
     * panel.page is not set here.
     */
    public void addPanel(@NonNull Panel panel) {
        this.panels.put(panel.name, panel);
    }

    public int getPanelCount() {
        return panels.size();
    }

    @Override
    public String toString() {
        // The map is printed under the label mPanelMaps, using each panel's own toString.
        return "Page{" +
                "name='" + name + '\'' +
                ", mPanelMaps=" + this.panels +
                '}';
    }

}
