/*
 * Callback of a permit notice, told of its click with a message and of its closing, automatic or
 * not.
 */
package permit;

public interface PermitInfo {
    void onClick(String message);

    void onClose(boolean autoDismiss);
}
