/*
 * Mutable timing record with code 0; the times start at zero and the label starts null.
 */
package app.model2;

public class TimingItem extends CodedBase {
    public long startTime = 0L;
    public long endTime = 0L;
    public long elapsed = 0L;
    public String label = null;

    public TimingItem() {
        super(0);
    }
}
