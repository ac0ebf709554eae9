/*
 * Contract for an audio recorder that is prepared, started for a duration and stopped.
 */
package com.talmelin.core.utils.audiolib;

/**
 * Recording controls of an audio recorder.
 */
public interface IAudioRecorder {

    void initMediaRecorder();

    boolean isRecording();

    void record(int duration);

    void stop();
}
