/*
 * Carries a VideoFullScreenManager as an event payload; the manager posts one each time
 * full-screen video starts or ends, so subscribers can read its isFullScreen state.
 */
package com.talmelin.core.ui.reader.videofullscreen;

public class VideoFullScreenEvent
{
    private final VideoFullScreenManager videoFullScreenManager;

    public VideoFullScreenEvent(VideoFullScreenManager videoFullScreenManager)
    {
        this.videoFullScreenManager = videoFullScreenManager;
    }

    /**
     * Gets the videoFullScreenManager
     * @return the videoFullScreenManager
     */
    public VideoFullScreenManager getVideoFullScreenManager()
    {
        return videoFullScreenManager;
    }
}
