/*
 * Finds request implementations by naming convention and reflection; each create call looks up the
 * class again and returns whatever its static getInstance returns.
 */
package com.baidu.mapframework.nirvana.runtime.http;

/**
 * Gives the implementation of a request interface: the generated class "generate.<Name>Impl" in
 * the interface's package, through its getInstance().
 */
public final class HttpProxy {
    private static final HttpProxy DEFAULT = new HttpProxy();

    public static HttpProxy getDefault() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // For example, service com.a.Api gives com.a.generate.ApiImpl; for a nested interface,
        // getSimpleName gives only the inner name.
        String name = service.getPackage().getName() + ".generate." + service.getSimpleName() + "Impl";
        try {
            // invoke with a null target calls a static method. A missing class, a missing method
            // or a throwing getInstance all end in the exception below, and a result of the wrong
            // type fails only when the caller uses it.
            return (T) Class.forName(name).getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no request implementation " + name, e);
        }
    }
}
