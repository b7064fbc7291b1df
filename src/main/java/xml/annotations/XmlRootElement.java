/*
 * Marks a type as a root element; name and namespace both default to the sentinel "##default" and
 * can be read at runtime.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlRootElement {
  String name() default "##default";

  String namespace() default "##default";
}
