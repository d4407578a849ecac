/*
 * Coded item holding two ints and an optional object, all fixed at construction because there are
 * no setters. Constructors that omit an int set it to -1, and omitting data leaves it null. For
 * example, new CodedValuesItem(5, 3) gives firstValue 3, secondValue -1 and data null.
 */
package app.model2;

public class CodedValuesItem extends CodedBase {
    private int firstValue;
    private int secondValue;
    private Object data;

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public Object getData() {
        return data;
    }

    public CodedValuesItem(int code) {
        super(code);
        this.firstValue = -1;
        this.secondValue = -1;
    }

    public CodedValuesItem(int code, int firstValue) {
        super(code);
        this.secondValue = -1;
        this.firstValue = firstValue;
    }

    public CodedValuesItem(int code, int firstValue, int secondValue) {
        super(code);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public CodedValuesItem(int code, int firstValue, int secondValue, Object data) {
        super(code);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.data = data;
    }
}
