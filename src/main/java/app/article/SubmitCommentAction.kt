/*
 * Submits comment text through the video view model's comment submitter, launched in that view
 * model's scope rather than the caller's.
 */
package app.article

import androidx.lifecycle.viewModelScope
import com.gardenor.food.article.full.ArticleActivity
import kotlinx.coroutines.launch

internal class SubmitCommentAction(private val activity: ArticleActivity) : (String) -> Unit {
    override fun invoke(input: String) {
        val videoModel = activity.video
        videoModel.viewModelScope.launch {
            videoModel.commentSubmitter.submitComment(input)
        }
    }
}
