/*
 * Receives monitoring output: slow-frame reports, free log text, named stack text and extra
 * key-value details.
 */
package monitor;

public interface LogSink {
    void onSlowFrame(String name, int duration);

    void writeLog(String log);

    void addStack(String name, String log);

    void setExtra(String extra, String ex);
}
