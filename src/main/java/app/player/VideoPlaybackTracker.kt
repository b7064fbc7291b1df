/*
 * Turns player callbacks into analytics events for one play session at a time. One stage field
 * moves forward through PlaybackStage as play, time, error and completion callbacks arrive, and
 * advanceStage sends an event for each stage newly passed, so each milestone goes out at most once
 * per session. Returning to STOPPED, on a new video or after completion, starts a new session.
 * Subclasses supply the title, length and related entity in each event.
 */
package app.player

import analytics.Analytics
import android.os.Bundle
import androidx.core.os.bundleOf
import app.player2.VideoEventListener
import app.player4.ErrorInfo
import app.player4.VideoItem
import com.gardenor.core.player.model.QualitySource
import com.gardenor.food.model.Video
import java.util.EnumSet

// Tracks the playback stages of a video for analytics
abstract class VideoPlaybackTracker(protected var playerType: String, private val displayContext: String) :
    VideoEventListener {
    private var video: Video.VideoInfo? = null

    //This is the playout stage that is currently reached for this play session
    private var stage = PlaybackStage.STOPPED

    fun setVideo(video: Video.VideoInfo) {
        // Setting the same video again keeps the current stage, so repeated calls don't resend
        // milestones; a different one resets to STOPPED, which sends nothing.
        if (this.video != video) {
            this.video = video
            advanceStage(PlaybackStage.STOPPED)
        }
    }


    abstract fun getPlayingLength(): String?
    abstract fun getRelatedEntity(): String
    abstract fun getPlayingTitle(): String

    /**
     * Runs under the instance lock so two callbacks cannot both read the old stage and send the
     * same milestone.
     */
    @Synchronized
    private fun advanceStage(newStage: PlaybackStage) {
        // Check if the new event actually advances beyond the current stage
        if (stage != newStage && (newStage == PlaybackStage.STOPPED || newStage > stage)) {
            // The check above accepts STOPPED from any other stage, while any other stage only
            // moves forward by enum order, so a late PLAY after PLAY_50 is ignored.
            if (stage < PlaybackStage.PREROLL && newStage >= PlaybackStage.PREROLL)
                Analytics.event("video_player_starts").apply {
                    addString("videoLaunch", getLaunchType())
                    addString("videoDisplayContext", displayContext)
                }.send()

            // Track all playback stages hit since the last tracking event
            EnumSet.range(PlaybackStage.PLAY, PlaybackStage.COMPLETE).forEach {
                // Example: from STOPPED to PLAY_50 this sends video_player_starts above, then the
                // PLAY, PLAY_25 and PLAY_50 events; COMPLETE is skipped as it lies beyond the new
                // stage.
                if (stage < it && newStage >= it && it.analyticsEvent != null)
                    Analytics.event(it.analyticsEvent).apply {
                        addAll(buildEventParams())
                    }.send()
            }

            stage = newStage
        }
    }

    /**
     * The IDs are the text before the first '-', e.g. "123-pasta" gives "123". Without a '-',
     * the whole text is used.
     */
    private fun buildEventParams(): Bundle {
        return bundleOf(
            "videoLaunch" to getLaunchType(),
            "videoDisplayContext" to displayContext,
            "videoRelatedEntity" to getRelatedEntity(),
            "videoPlayingTitle" to getPlayingTitle(),
            "videoPlayingLength" to getPlayingLength(),
            "videoPlayingID" to getPlayingTitle().substringBefore('-'),
            "videoRelatedEntityID" to getRelatedEntity().substringBefore('-'),
        )
    }

    override fun onQualityChanged(item: VideoItem?) {

    }

    override fun onQualitySelected(item: QualitySource?) {

    }

    override fun onSourceChanged(url: String?) {

    }

    override fun onBuffering() {

    }

    override fun onStalled() {

    }

    override fun onChaptersLoaded(qualities: List<*>?) {

    }

    override fun onPlaybackStarted() {

    }

    override fun onPlayRequested() {

    }

    override fun onVideoPause() {

    }

    /**
     * Sends video_content_crash with the current parameters on every call, whatever the stage.
     */
    override fun onAdStarted(error: ErrorInfo) {
        Analytics.event("video_content_crash").apply {
            addAll(buildEventParams())
        }.send()
    }

    override fun onAdEnded(error: ErrorInfo) {
    }

    override fun onAdClicked(error: ErrorInfo) {

    }

    override fun onPlayerReady() {

    }

    override fun onVideoPlay() {
        advanceStage(PlaybackStage.PLAY)
    }

    override fun onPaused() {

    }

    override fun onResumed() {

    }

    override fun onStopped() {

    }

    override fun onVideoComplete() {
        // COMPLETE first sends any milestones not yet reached, then STOPPED ends the session so a
        // replay is tracked again.
        advanceStage(PlaybackStage.COMPLETE)
        advanceStage(PlaybackStage.STOPPED)
    }

    override fun onCaptionTrackChanged(item: VideoItem?) {

    }

    override fun onTimeUpdate(currentTime: Double, duration: Double) {
        // Example: 30 of 60 seconds gives 50, so PLAY_50. A NaN ratio, as from 0 over 0, or a
        // negative one matches no branch and changes nothing.
        val timeRatio = currentTime / duration * 100

        val newStage = if (timeRatio >= 75) {
            PlaybackStage.PLAY_75
        } else if (timeRatio >= 50) {
            PlaybackStage.PLAY_50
        } else if (timeRatio >= 25) {
            PlaybackStage.PLAY_25
        } else if (timeRatio >= 0) {
            PlaybackStage.PLAY
        } else {
            null
        }

        newStage?.let(::advanceStage)
    }

    override fun onError() {
        // An error counts as reaching PREROLL, which sends video_player_starts if the session had
        // not started yet.
        advanceStage(PlaybackStage.PREROLL)
    }

    override fun onFullscreenEntered() {

    }

    override fun onFullscreenExited() {

    }

    override fun onSeeking() {

    }

    override fun onAdCompleted() {

    }

    override fun onMuted() {

    }

    override fun onAdsCompleted() {

    }

    override fun onAdError(message: String?) {

    }

    private fun getLaunchType(): String {
        // Maps playerType to the videoLaunch value; unknown types count as a plain play.
        return when (playerType) {
            "pip" -> "auto-play-on-scroll"
            "embed" -> "auto-play"
            "player_bar" -> "auto-play-on-scroll"
            else -> "play"
        }
    }

    /**
     * Declaration order matters: advanceStage compares stages by it.
     */
    enum class PlaybackStage(val analyticsEvent: String?) {
        STOPPED(null),
        PREROLL("video_player_starts"),
        PLAY("video_content_starts"),
        PLAY_25("video_content_play_25"),
        PLAY_50("video_content_play_50"),
        PLAY_75("video_content_play_75"),
        COMPLETE("video_content_finish"),
    }
}
