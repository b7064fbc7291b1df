/*
 * Gives a field an alternative name; the value is required and the annotation is allowed only on
 * fields.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlFieldAlias {
  String value();
}
