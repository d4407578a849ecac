/*
 * App-wide foreground/background flag held in a volatile static, so each thread reads the latest
 * value set; it is NONE until setCurrent is first called.
 */
package app.lifecycle2;

public enum AppState {
    NONE,
    FORGROUND,
    BACKGROUND;

    private static volatile AppState current;
    static {
        current = NONE;
    }

    public static AppState getCurrent() {
        return current;
    }

    public static void setCurrent(AppState state) {
        current = state;
    }
}
