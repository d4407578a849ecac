package map.stats;

/**
 * Static access to the enabled flag of {@link FdmManager}.
 */
public class FdmController {

    /**
     * Changes a static flag, so the setting applies process-wide rather than to one FdmManager.
     */
    public static void setFdmEnabled(boolean enabled) {
        FdmManager.setEnabled(enabled);
    }
}
