/*
 * Mutable int box; the nested Levels constants name the values 1 through 5.
 */
package app.model2;

public class IntHolder {
    public int value;

    public interface Levels {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
    }

    public IntHolder(int value) {
        this.value = value;
    }
}
