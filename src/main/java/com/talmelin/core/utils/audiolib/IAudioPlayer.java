/*
 * Contract for an audio player: a source is set with initMediaPlayer, then playback is toggled,
 * positioned, looped or stopped.
 */
package com.talmelin.core.utils.audiolib;

/**
 * Playback controls of an audio player.
 */
public interface IAudioPlayer {

    int getCurrentPosition();

    int getDuration();

    boolean getLoop();

    void initMediaPlayer(String uri);

    boolean isPlaying();

    void playPause();

    void seek(int position);

    void setLoop(boolean loop);

    void stop();
}
