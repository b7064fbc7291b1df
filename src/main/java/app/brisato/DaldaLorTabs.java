/*
 * Interface holding only a companion singleton, built once in the nested class's static
 * initializer and exposed as Companion.
 */
package app.brisato;

public interface DaldaLorTabs {

   TabsCompanion Companion = TabsCompanion.INSTANCE;

   public static final class TabsCompanion {
      public static final DaldaLorTabs.TabsCompanion INSTANCE;


      static {
         DaldaLorTabs.TabsCompanion companion = new DaldaLorTabs.TabsCompanion();
         INSTANCE = companion;
      }
   }
}
