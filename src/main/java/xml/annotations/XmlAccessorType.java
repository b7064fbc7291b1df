/*
 * Marks a class or package with which members take part, PUBLIC_MEMBER unless set; readable at
 * runtime and inherited by subclasses of an annotated class.
 */
package xml.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.PACKAGE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface XmlAccessorType {
  AccessType value() default AccessType.PUBLIC_MEMBER;
}
