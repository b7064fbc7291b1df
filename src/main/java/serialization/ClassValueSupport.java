/*
 * Sets hasClassValue when the class loads. It is true when Class.forName finds
 * java.lang.ClassValue. When the lookup throws, the error is wrapped as a Result.Failure, which is
 * then replaced by false.
 */
package serialization;

import lazylayout.ResultKt;
import runtime.Result;

public final class ClassValueSupport {

  /** Whether {@code java.lang.ClassValue} can be loaded at runtime. */
  public static final boolean hasClassValue;

  static {
    Object result;
    try {
      result = Class.forName("java.lang.ClassValue");
    } catch (Throwable e) {
      result = ResultKt.createFailure(e);
    }
    if (!(result instanceof Result.Failure)) {
      Class cls = (Class) result;
      result = Boolean.TRUE;
    }
    Boolean fallback = Boolean.FALSE;
    if (result instanceof Result.Failure) {
      result = fallback;
    }
    hasClassValue = ((Boolean) result).booleanValue();
  }
}
