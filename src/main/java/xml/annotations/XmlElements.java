/*
 * Holds an XmlElement array for one field or method; value has no default, so every use must give
 * the list.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Container for several {@link XmlElement} annotations. */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElements {
  XmlElement[] value();
}
