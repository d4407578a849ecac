/*
 * One candidate in a channel lookup, where matches() reports whether this source applied.
 */
package app.channel;

/**
 * One place an install channel may come from; matches() sets the channel when it finds one.
 */
public interface ChannelSource {
    boolean matches();
}
