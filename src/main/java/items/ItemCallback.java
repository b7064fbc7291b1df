/*
 * Callback contract that receives a VideoItem through its single onItem method.
 */
package items;

import app.player4.VideoItem;

public interface ItemCallback {
    void onItem(VideoItem video);
}
