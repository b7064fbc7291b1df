/*
 * A reflection invocation handler that fails every call. Whatever method a proxy receives, invoke
 * throws IllegalStateException with the message given at construction.
 */
package lookup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ThrowingHandler implements InvocationHandler {
    public final String message;

    public ThrowingHandler(String message) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        throw new IllegalStateException(this.message);
    }
}
