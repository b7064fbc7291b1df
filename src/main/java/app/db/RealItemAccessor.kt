/*
 * Holds a property reference that reads realItem from any HighlightItem, whatever its type
 * argument.
 */
package app.db

val RealItemAccessor = HighlightItem<*>::realItem
