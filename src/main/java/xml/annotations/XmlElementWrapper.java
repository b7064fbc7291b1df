/*
 * Marks a field or method with wrapper settings: name and namespace default to the sentinel
 * "##default", and nillable is false unless set.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElementWrapper {
  String namespace() default "##default";

  String name() default "##default";

  boolean nillable() default false;
}
