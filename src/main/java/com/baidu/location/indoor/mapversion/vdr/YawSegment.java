/*
 * Marks an inclusive index range with a running flag. The transfer range starts at
 * startTransferIndex and both ranges end at stopIndex; the constructor does not check their order.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.Locale;

public class YawSegment {
    private boolean running = false;
    public int startIndex;
    public int startTransferIndex;
    public int stopIndex;

    YawSegment(int startIndex, int startTransferIndex, int stopIndex) {
        this.startIndex = startIndex;
        this.startTransferIndex = startTransferIndex;
        this.stopIndex = stopIndex;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Example: for 2, 5 and 8, index 3 is in range but not in the transfer range, while 8 is in
     * both.
     */
    public boolean isInRange(int index) {
        if (index >= startIndex && index <= stopIndex)
            return true;
        else
            return false;
    }

    public boolean isInTransferRange(int index) {
        if (index >= startTransferIndex && index <= stopIndex)
            return true;
        else
            return false;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "startIndex = %d, startTransferIndex = %d, stopIndex = %d, isrunning = ",
                startIndex, startTransferIndex, stopIndex) + running;
    }
}
