/*
 * A channel source that always reports no match and changes no state.
 */
package app.channel;

public class NullChannel implements ChannelSource {
    @Override
    public boolean matches() {
        return false;
    }
}
