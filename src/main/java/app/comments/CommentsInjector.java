/*
 * Injection entry point that the generated component is cast to for CommentsActivity.
 */
package app.comments;

import com.gardenor.food.recipe.full.comments.CommentsActivity;

public interface CommentsInjector {
    void inject(CommentsActivity commentsActivity);
}
