package app.imagepipeline;

/**
 * Unchecked, so pipeline code can throw it without declaring it.
 */
public class PipelineException extends RuntimeException {
    /**
     * Construct a {@code PipelineException} with no detail message.
     */
    public PipelineException() {
    }

    /**
     * Construct a {@code PipelineException} with the specified detail
     * message.
     *
     * @param s the detail message
     */
    public PipelineException(String s) {
        super(s);
    }
}
