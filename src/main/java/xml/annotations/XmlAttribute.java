/*
 * Marks a field or method as an attribute; name and namespace default to the sentinel string
 * "##default", and required is false unless set.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttribute {
  String namespace() default "##default";

  String name() default "##default";

  boolean required() default false;
}
