/*
 * Lists the panels, each with a fixed integer type and a SubModule array that the constructor
 * leaves unset and setSubModules fills in later.
 */
package app.layout;

/**
 * Panel描述各分区及其包含的SubModule。
 */
public enum Panel {
    INVALID(0x0),
    HEAD_PANEL(0x1),
    CENTER_PANEL(0x4),
    BOTTOM_PANEL(0x8),
    SCREEN_PANEL(0x10);

    /**
     * Stays null until setSubModules runs, and getSubModules returns that same array.
     */
    private SubModule[] subModules;
    private int type;

    Panel(int type) {
        this.type = type;
    }

    public SubModule[] getSubModules() {
        return subModules;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares type codes, so a constant with type 0 counts as invalid, and only INVALID has 0
     * here.
     */
    public boolean isValid() {
        return type != INVALID.getType();
    }

    public void setSubModules(SubModule... subModules) {
        this.subModules = subModules;
    }

    @Override
    public String toString() {
        return "Panel{" +
                "name=" + name() +
                ", type=" + type +
                '}';
    }
}
