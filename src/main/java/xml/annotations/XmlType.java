/*
 * Marks a type with a name, which defaults to the sentinel "##default", and a property order
 * array; kept at runtime.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlType {
  String name() default "##default";

  String[] propOrder() default {""};

  public static final class XmlTypeDefaults {}
}
