/*
 * Runs one deferred save as a Kotlin function of the continuation. Kind 0 passes a List to
 * ArticleDao.saveArticles, and any other value passes a Recipe to RecipeDao.saveRecipe.
 */
package app.db.dao;

import com.gardenor.food.model.Recipe;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class RecipeSaveAction implements Function1 {
    /**
     * Picks the branch in invoke; the dao and item given with it must have the matching runtime
     * types.
     */
    public final int kind;
    public final BaseDao dao;
    public final Object item;

    public RecipeSaveAction(BaseDao dao, Object item, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object item = this.item;
        BaseDao dao = this.dao;
        // Example: kind 0 needs an ArticleDao_Impl and a List. Kind 1 or 3 falls to the default
        // branch and needs a RecipeDao_Impl and a Recipe; a mismatch fails with
        // ClassCastException.
        switch (kind) {
            case 0: {
                ArticleDao_Impl articleDao = (ArticleDao_Impl) dao;
                List list = (List) item;
                Continuation continuation = (Continuation) obj;
                return ArticleDao.saveArticles(articleDao, list, continuation);
            }
            default: {
                RecipeDao_Impl recipeDao = (RecipeDao_Impl) dao;
                Recipe recipe = (Recipe) item;
                Continuation continuation = (Continuation) obj;
                return RecipeDao.saveRecipe(recipeDao, recipe, continuation);
            }
        }
    }
}
