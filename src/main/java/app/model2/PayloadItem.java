/*
 * Coded item whose code is always 0, carrying an ongoing int, a countdown int and an optional
 * payload, all public and mutable. Constructors that omit countDown leave it at 0, and those that
 * omit payload leave it null.
 */
package app.model2;

public class PayloadItem extends CodedBase {
    public int ongoing;
    public int countDown;
    public Object payload;

    public PayloadItem(int ongoing) {
        super(0);
        this.ongoing = ongoing;
    }

    public PayloadItem(int ongoing, int countDown) {
        super(0);
        this.ongoing = ongoing;
        this.countDown = countDown;
    }

    public PayloadItem(int ongoing, Object payload) {
        super(0);
        this.ongoing = ongoing;
        this.payload = payload;
    }

    public PayloadItem(int ongoing, int countDown, Object payload) {
        super(0);
        this.payload = payload;
        this.ongoing = ongoing;
        this.countDown = countDown;
    }
}
