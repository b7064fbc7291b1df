/*
 * Names a class for a type, String.class unless set, readable through reflection at runtime.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlTypeAdapterClass {
  Class<?> value() default String.class;
}
