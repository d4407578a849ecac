/*
 * Three-level image priority, ordered LOW, MEDIUM, HIGH by declaration, with a static helper that
 * picks the higher of two possibly null values. For example, higherPriority(MEDIUM, HIGH) returns
 * HIGH. Equal inputs return the second argument, which is the same constant.
 */
package app.imagepipeline;

import javax.annotation.Nullable;

public enum ImagePriority {

        /**
         * The lowest priority
         */
        LOW,

        /**
         * Middle priority
         */
        MEDIUM,

        /**
         * Highest priority.
         */
        HIGH;

    /**
     * Returns the higher priority between the input parameters.
     */
    public static ImagePriority higherPriority(@Nullable ImagePriority priority1, @Nullable ImagePriority priority2) {
        // Null ranks below any value, and the result is null only when both inputs are null. The
        // comparison follows declaration order, so LOW, MEDIUM, HIGH must stay ascending.
        if (priority1 == null) return priority2;
        else if (priority2 == null) return priority1;
        else if (priority1.ordinal() > priority2.ordinal()) return priority1;
        else return priority2;
    }
}
