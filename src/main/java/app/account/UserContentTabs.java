/*
 * Interface whose only member is a companion singleton, created once in the nested class's static
 * initializer and exposed as Companion.
 */
package app.account;

public interface UserContentTabs {

   TabsCompanion Companion = TabsCompanion.INSTANCE;

   public static final class TabsCompanion {
      public static final UserContentTabs.TabsCompanion INSTANCE;


      static {
         UserContentTabs.TabsCompanion companion = new UserContentTabs.TabsCompanion();
         INSTANCE = companion;
      }
   }
}
