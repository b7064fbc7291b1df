/*
 * Final subclass of CollectionsKt that adds no members of its own.
 */
package app.collections4;

public final class EmptyList2 extends CollectionsKt {}
