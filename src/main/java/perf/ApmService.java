/*
 * Performance monitor with an init, start, stop and release lifecycle, plus begin and end markers
 * around named trace sections.
 */
package perf;

/**
 * Performance monitoring: lifecycle and named trace sections.
 */
public interface ApmService {

    void init();

    void start();

    void stop();

    void release();

    void beginSection(String section);

    void endSection(String section);
}
