/*
 * Smooths a stream of angle readings by keeping the last output and limiting how far it follows
 * each new input. A jump of more than 180 is treated as a wrap and taken as is. The default
 * threshold is 2, and the first output starts from 0.
 */
package app.sensor3;

public class AngleFilter {
    private float value;
    private float threshold = 2.0f;

    public AngleFilter(float value) {
        this.threshold = value;
    }

    public AngleFilter() {
    }

    public float filter(float value) {
        this.value = limitChange(this.value, value, threshold);
        return this.value;
    }

    /**
     * Small moves are ignored and larger ones are halved. E.g. with threshold 2, going from 10 to
     * 15 gives 12.5, going from 10 to 11 stays at 10, and going from 10 to 200 gives 200.
     */
    private float limitChange(float from, float to, float limit) {
        float diff = from - to;
        if (diff > 180 || diff < -180) {
            return to;
        } else if (diff < -limit || limit < diff) {
            return (from + to) / 2;
        } else {
            return from;
        }
    }
}
