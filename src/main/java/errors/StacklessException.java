/*
 * Shared single instance, made once at class load with an empty stack trace and never capturing a
 * new one.
 */
package errors;

public final class StacklessException extends BaseStacklessException {
    public static final StacklessException INSTANCE;

    static {
        StacklessException stacklessException = new StacklessException();
        INSTANCE = stacklessException;
        stacklessException.setStackTrace(BaseStacklessException.EMPTY_STACK_TRACE);
    }
}
