/*
 * Holds one deferred save that runs as a Kotlin one-argument function of the continuation, with
 * kind choosing the target: 0 sends an Article to ArticleDao.saveArticle, and any other value
 * sends a LightRecipe to RecipeDao.saveLightRecipe.
 */
package app.db.dao;

import com.gardenor.food.model.Article;
import com.gardenor.food.model.LightRecipe;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class ArticleSaveAction2 implements Function1 {
    /**
     * Selects the branch in invoke and must match the runtime types of dao and item.
     */
    public final int kind;
    public final BaseDao dao;
    public final Object item;

    public ArticleSaveAction2(BaseDao dao, Object item, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object item = this.item;
        BaseDao dao = this.dao;
        // Example: kind 0 needs an ArticleDao_Impl and an Article. Kind 1 and kind 7 both take the
        // default branch and need a RecipeDao_Impl and a LightRecipe. A mismatch throws
        // ClassCastException at the cast.
        switch (kind) {
            case 0: {
                ArticleDao_Impl articleDao = (ArticleDao_Impl) dao;
                Article article = (Article) item;
                Continuation continuation = (Continuation) obj;
                return ArticleDao.saveArticle(articleDao, article, continuation);
            }
            default: {
                RecipeDao_Impl recipeDao = (RecipeDao_Impl) dao;
                LightRecipe recipe = (LightRecipe) item;
                Continuation continuation = (Continuation) obj;
                return RecipeDao.saveLightRecipe(recipeDao, recipe, continuation);
            }
        }
    }
}
