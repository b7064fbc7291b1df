/*
 * Groups XmlElementRef annotations on one field or method; the array has no default, so each use
 * must supply it.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Container for several {@link XmlElementRef} annotations. */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElementRefs {
  XmlElementRef[] value();
}
