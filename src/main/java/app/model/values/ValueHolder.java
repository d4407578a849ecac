/*
 * Plain mutable holder for a code, name, level and count, with one getter and one setter each and
 * no validation; fields that are never set stay 0 or null.
 */
package app.model.values;

public class ValueHolder {
    private int code;
    private String name;
    private int level;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
