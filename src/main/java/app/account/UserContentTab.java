/*
 * A fixed set of five user content kinds; ordinals follow declaration order.
 */
package app.account;

public enum UserContentTab {

   NOTES,
   COMMENTS,
   FAVORITES,
   PHOTOS,
   PUBLISHED_RECIPES;
}
