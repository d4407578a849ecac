/*
 * Single-method callback that receives an integer result code and an untyped detail object.
 */
package auth.callbacks;

public interface ResultHandler
{
    void onResult(int resultCode, Object detail);
}
