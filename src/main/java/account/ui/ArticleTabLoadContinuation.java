/*
 * Holds the suspended state of the view model's article load so the call can resume where it
 * stopped. result keeps the value handed in on resume, label the step reached and savedViewModel a
 * saved value.
 */
package account.ui;

import com.gardenor.food.home.articles.tab.ArticleTabViewModel;

import app.coroutine.Continuation;

import coroutines.ContinuationImpl;

import coroutines.DebugMetadata;

@DebugMetadata(
   c = "com.gardenor.food.home.articles.tab.ArticleTabViewModel",
   f = "ArticleTabViewModel.kt",
   l = 114,
   m = "load"
)
public final class ArticleTabLoadContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public ArticleTabViewModel savedViewModel;
   public final ArticleTabViewModel viewModel;


   public ArticleTabLoadContinuation(ArticleTabViewModel viewModel, Continuation<? super ArticleTabLoadContinuation> continuation) {
      super((Continuation)continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the call as a resumption of the suspended function.
      this.label |= Integer.MIN_VALUE;
      // Re-enters loadArticles with this object so it continues from the saved step instead of
      // starting over.
      return this.viewModel.loadArticles(this, false);
   }
}
