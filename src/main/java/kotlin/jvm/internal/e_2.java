/*
 * Extends KDeclarationContainer with one method that returns a Class.
 */
package kotlin.jvm.internal;

import reflect.KDeclarationContainer;

public interface e_2 extends KDeclarationContainer {
    Class<?> a();
}
