/*
 * Saves a ResultPage under a RequestKey through one of two DAOs, run as a Kotlin function of the
 * continuation. Kind 0 calls ArticleDao.saveResultPage, and every other kind calls
 * RecipeDao.saveResultPage.
 */
package app.db.dao;

import com.gardenor.food.model.ResultPage;
import com.gardenor.food.store.RequestKey;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class ResultPageSaveAction2 implements Function1 {
    /**
     * Chooses the DAO branch. Only the dao field's runtime type has to match, since key and page
     * are used the same way in both branches.
     */
    public final int kind;
    public final BaseDao dao;
    public final RequestKey key;
    public final ResultPage page;

    public ResultPageSaveAction2(BaseDao dao, RequestKey key, ResultPage page, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.key = key;
        this.page = page;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ResultPage page = this.page;
        RequestKey key = this.key;
        BaseDao dao = this.dao;
        // Example: kind 0 casts dao to ArticleDao_Impl, while kind 2 takes the default branch and
        // casts it to RecipeDao_Impl. A dao of the other type throws ClassCastException.
        switch (kind) {
            case 0: {
                ArticleDao_Impl articleDao = (ArticleDao_Impl) dao;
                Continuation continuation = (Continuation) obj;
                return ArticleDao.saveResultPage(articleDao, key, page, continuation);
            }
            default: {
                RecipeDao_Impl recipeDao = (RecipeDao_Impl) dao;
                Continuation continuation = (Continuation) obj;
                return RecipeDao.saveResultPage(recipeDao, key, page, continuation);
            }
        }
    }
}
