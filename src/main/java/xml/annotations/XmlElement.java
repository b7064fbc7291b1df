/*
 * Marks a field or method as an element, with a name, namespace and type that can be read by
 * reflection at runtime.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement {
  String namespace() default "";

  String name() default "##default";

  // Annotation members cannot default to null, so the placeholder class below stands for an unset
  // type.
  Class type() default XmlElementDefaultType.class;

  /** Placeholder used as the default value of {@link #type()}. */
  public static final class XmlElementDefaultType {}
}
