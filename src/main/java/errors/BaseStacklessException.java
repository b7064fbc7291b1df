/*
 * Base for exceptions that skip stack capture, because fillInStackTrace returns null; the test
 * flag checks for a Surefire class-path property.
 */
package errors;

public abstract class BaseStacklessException extends Exception {
    public static final boolean IS_TEST_ENVIRONMENT = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
