package com.talmelin.core.utils.audiolib;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Thin wrapper over one MediaPlayer, prepared synchronously from a URI on construction.
 */
public class AudioPlayer implements IAudioPlayer {

    private OnCompletionListener completionListener;
    private MediaPlayer mediaPlayer;

    private static AudioPlayer instance;

    /**
     * Always builds a new player and replaces the shared instance; the previous one is stopped
     * and released here.
     */
    public static AudioPlayer getInstance(String strUri) {
        if (instance != null && instance.mediaPlayer != null) {
            instance.mediaPlayer.release();
        }
        instance = null;
        instance = new AudioPlayer(strUri);
        return instance;
    }

    public AudioPlayer(String uri) {
        initMediaPlayer(uri);
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean getLoop() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void initMediaPlayer(String uri) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(uri);
            // A failed prepare is logged and the player is replaced by a new idle one, as when the
            // source cannot be set, so later calls do not meet a player in the error state.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
        // The listener is read at completion time, so it must be set before playback ends or this
        // throws.
        mediaPlayer.setOnCompletionListener(mp -> completionListener.onCompletion());
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void playPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void seek(int position) {
        mediaPlayer.seekTo(position);
    }

    @Override
    public void setLoop(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void stop() {
        // The player is released and replaced by a new idle one only when it was playing, so the
        // other methods still answer until init loads a source again. A paused player is released
        // by the next getInstance.
        if (mediaPlayer.isPlaying() ) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
    }

    public interface OnCompletionListener {
        void onCompletion();
    }
}
