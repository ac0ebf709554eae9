/*
 * Builds a compound audio view that plays one file and can record a new take into a shared
 * temporary file. The constructor inflates the layout, reads three XML flags that show the
 * cue-point, speed and record controls, wires the listeners, and starts with the controls
 * disabled. setAudioPath and then init must be called before any button is used: init swaps in a
 * fresh shared AudioPlayer, fetches the AudioRecorder, sizes the seek bar and starts a 300 ms
 * progress loop. Recording also runs a one-second counter. Stopping a recording clears both loops
 * and calls init again on the temporary file so the new take can be played.
 */
package com.talmelin.core.utils.audiolib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmelin.core.R;
import com.talmelin.core.managers.ContentManager;
import com.talmelin.core.ui.AskDialog;
import com.talmelin.core.utils.FileUtils;
import com.talmelin.core.utils.StringUtils;

import java.io.File;

/**
 * MediaPlayer control for
 * play/pause
 * seek
 * record
 */
public class AudioPlayerControl extends LinearLayout {
    /**
     * Computed once when the class loads. This is the file played back after a recording stops,
     * and the file removed when a delete is confirmed.
     */
    public static final String AUDIO_FILE_TMP_PATH = ContentManager.getInstance().buildAudioPath("audio_response");

    private Context context;
    private ImageButton playButton;
    private ImageButton deleteButton;
    private ImageButton recordButton;
    private AudioSeekBar seekBar;
    private ImageButton cuePointsButton;
    private TextView timeText;
    private TextView endTimeText;
    private TextView speedText;
    private ImageButton speedDownButton;
    private ImageButton speedUpButton;
    private AudioRecorder.AudioRecorderListener recorderListener;
    private AudioRecorder.DeleteRecorderListener deleteListener;

    /**
     * Value in milliseconds. It is the limit passed to the recorder and the seek bar maximum shown
     * while recording.
     */
    private final int maxDuration = 300000;//5min
    /**
     * Counted up by recordRunnable and reset to 0 by startRecording; updateProgress turns it into
     * the recording position.
     */
    private int recordSeconds;
    private float speed = 1.0f;

    private AudioPlayer player = null;
    private AudioRecorder recorder = null;

    private String audioPath;

    private final Handler progressHandler = new Handler();
    /**
     * Reposts itself every 300 ms until removeTimerCallbacks removes it, so progress keeps
     * updating while idle too.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            progressHandler.postDelayed(this, 300);
        }
    };
    private final Handler recordHandler = new Handler();
    /**
     * Adds one second per tick. It is only started by startRecording and only stopped by
     * removeTimerCallbacks.
     */
    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            Log.e("mRecordTime", recordSeconds+"");
            recordHandler.postDelayed(this, 1000);
        }
    };

    public AudioPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // All three flags default to false, so without XML attributes the optional controls are
        // hidden below.
        boolean showCuePoints = false;
        boolean showSpeedChange = false;
        boolean showRecord = false;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AudioPlayerControl, 0, 0);
            showCuePoints = a.getBoolean(R.styleable.AudioPlayerControl_apc_loopPoints, false);
            showSpeedChange = a.getBoolean(R.styleable.AudioPlayerControl_apc_changeSpeed, false);
            showRecord = a.getBoolean(R.styleable.AudioPlayerControl_apc_record, false);
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.audioplayer, this);

        // get components
        // Play button
        playButton = (ImageButton) findViewById(com.talmelin.core.R.id.btPlay);
        // In the layout editor no listeners are attached, because player and recorder do not exist
        // there.
        if (!isInEditMode()) {
            playButton.setOnClickListener(v -> {
                player.playPause();
                // The icon is picked from the state after toggling: pause while playing, play
                // otherwise.
                playButton.setImageResource(player.isPlaying() ?
                        com.talmelin.core.R.drawable.ic_audio_pause : com.talmelin.core.R.drawable.ic_audio_play);
            });
        }
        // delete button
        deleteButton = (ImageButton) findViewById(com.talmelin.core.R.id.btDelete);
        if (!isInEditMode()) {
            deleteButton.setOnClickListener(v -> {
                // Pausing first means the confirmation does not play over running audio;
                // confirmDelete also stops the player and the recorder.
                if (player.isPlaying()) {
                    player.playPause();
                }
                confirmDelete();
            });
        }

        // record button
        recordButton = (ImageButton) findViewById(com.talmelin.core.R.id.btRecord);
        if (!isInEditMode()) {
            recordButton.setOnClickListener(v -> {
                toggleRecording();
            });
        }
        // seek bar + cue points
        seekBar = (AudioSeekBar) findViewById(com.talmelin.core.R.id.audioSeekBar);
        // This starting maximum is replaced by init (in seconds) and then by each progress tick
        // (in milliseconds).
        seekBar.setMax(maxDuration);
        if (!isInEditMode()) {
            seekBar.setOnSeekBarChangeListener(new AudioSeekBar.OnAudioSeekBarChangeListener() {

                int newProgress = 0;

                @Override
                public void onBeginLoopChanged(AudioSeekBar seekBar) {
                    Log.d("AudioPlayer", "BeginLoop = " + seekBar.getBeginLoop() + "s");
                }

                @Override
                public void onEndLoopChanged(AudioSeekBar seekBar) {
                    Log.d("AudioPlayer", "EndLoop = " + seekBar.getEndLoop() + "s");
                }

                @Override
                public void onProgressChanged(AudioSeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Only user drags seek while the thumb moves; programmatic progress updates
                    // from updateProgress are ignored here.
                    if (player != null && fromUser) {
                        player.seek(progress);
                    }
                    newProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(AudioSeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(AudioSeekBar seekBar) {
                    Log.i("AudioPlayer", "Seek bar progress:" + newProgress + " / " + seekBar.getMax());
                    // On release the last tracked progress is applied once more and the time label
                    // is refreshed from it.
                    player.seek(newProgress);
                    updateSeekPosition(newProgress, false);
                }
            });
            seekBar.enableLoopPoints(showCuePoints);
        }
        LinearLayout changeSpeedLayout = (LinearLayout) findViewById(com.talmelin.core.R.id.changeSpeed);
        // cue points button
        cuePointsButton = (ImageButton) findViewById(com.talmelin.core.R.id.btCuePoints);
        if (!isInEditMode()) {
            cuePointsButton.setOnClickListener(v -> {
                // Looping and the display of loop points are flipped together, so the seek bar
                // markers follow the player's loop state.
                boolean loopOn = !player.getLoop();
                player.setLoop(loopOn);
                seekBar.enableLoopPoints(loopOn);
            });
        }
        // labels
        timeText = (TextView) findViewById(com.talmelin.core.R.id.textTime);
        endTimeText = (TextView) findViewById(com.talmelin.core.R.id.textEndTime);
        speedText = (TextView) findViewById(com.talmelin.core.R.id.textSpeed);
        // speed buttons
        speedDownButton = (ImageButton) findViewById(com.talmelin.core.R.id.btSpeedDown);
        if (!isInEditMode()) {
            speedDownButton.setOnClickListener(v -> {
                speed -= 0.1f;
                // Speed steps by 0.1 and is clamped at 0.1. Pressing down at 0.1 gives about 0.0,
                // which is raised back to 0.1.
                if (speed < 0.1f) {
                    speed = 0.1f;
                }
                speedText.setText(String.format("%.1f", speed));
            });
        }

        speedUpButton = (ImageButton) findViewById(com.talmelin.core.R.id.btSpeedUp);
        if (!isInEditMode()) {
            speedUpButton.setOnClickListener(v -> {
                speed += 0.1f;
                // Upper clamp: pressing up at 2.0 gives 2.1, which is cut back to 2.0.
                if (speed > 2f) {
                    speed = 2f;
                }
                speedText.setText(String.format("%.1f", speed));
            });
        }

        if (!isInEditMode()) {
            if (!showCuePoints) {
                cuePointsButton.setVisibility(View.GONE);
            }
            if (!showSpeedChange) {
                changeSpeedLayout.setVisibility(View.GONE);
            }
            if (!showRecord) {
                recordButton.setVisibility(View.GONE);
            }
        }
        // Starts fully disabled, so play, seek and speed stay inactive until init finds a
        // recording.
        setEnabled(false, false);
    }

    private void stopRecording() {
        // Clears the pulsing animation that startRecording put on the record button.
        recordButton.setAnimation(null);
        recorder.stop();
    }

    public boolean hasMicrophone() {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }

    public void init(String strUri) {
        // getInstance releases the previous shared player, so every call to init drops whatever
        // was loaded before.
        player = AudioPlayer.getInstance(strUri);
        recorder = AudioRecorder.getInstance();
        // Hitting the recorder's duration limit ends the take the same way as a manual stop:
        // recorder stopped, loops cleared, and the temporary file reloaded for playback.
        recorder.setOnInfoListener((mr, what) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                Log.v("MediaRecorder", "Maximum Duration Reached");
                stopRecording();
                removeTimerCallbacks();
                init(AUDIO_FILE_TMP_PATH);
            }
        });
        // The duration is converted from milliseconds to whole seconds; 125000 ms gives 125, shown
        // as 02:05.
        int duration = player.getDuration() / 1000;
        seekBar.setMax(duration);
        endTimeText.setText(formatTime(duration));
        // When playback ends, the icon, seek bar and time label go back to the start.
        player.setOnCompletionListener(() -> {
            playButton.setImageResource(com.talmelin.core.R.drawable.ic_audio_play);
            seekBar.setProgress(0);
            timeText.setText(formatTime(0));
        });
        progressHandler.post(progressRunnable);
        // isRecordFileExist builds a File from audioPath, so setAudioPath must come first; a null
        // path makes the File constructor throw.
        if (isRecordFileExist() || isTempRecordFileExist()) {
            setEnabled(true, true);
        } else {
            setEnabled(false, false);
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isRecordFileExist() {
        File file = new File(audioPath);
        return file.exists();
    }

    public boolean isRecording() {
        return recorder.isRecording();
    }

    public boolean isTempRecordFileExist() {
        File file = new File(AUDIO_FILE_TMP_PATH);
        return file.exists();
    }

    public void play() {
        // Goes through the play button's click listener, so the icon is updated as it is for a
        // real tap.
        playButton.performClick();
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * `enable` governs the seek bar, speed and cue-point controls, while `enablePlay` governs only
     * the play button. Disabled controls are drawn at 0.3 alpha, and disabling also resets both
     * time labels to 00:00.
     */
    public void setEnabled(boolean enable, boolean enablePlay) {
        if (!isInEditMode()) {
            playButton.setEnabled(enablePlay);
            seekBar.setEnabled(enable);
            speedDownButton.setEnabled(enable);
            speedUpButton.setEnabled(enable);
            cuePointsButton.setEnabled(enable);
            if (!enable) {
                timeText.setText(formatTime(0));
                endTimeText.setText(formatTime(0));
            }

            float alpha = enable ? 1.f : .3f;
            float alphaplay = enablePlay ? 1.f : .3f;
            // The delete button ignores both flags: it is active exactly when the temporary
            // recording file exists.
            if (isTempRecordFileExist()) {
                deleteButton.setEnabled(true);
                deleteButton.setAlpha(1.f);
            } else {
                deleteButton.setEnabled(false);
                deleteButton.setAlpha(0.3f);
            }
            playButton.setAlpha(alphaplay);
            seekBar.setAlpha(alpha);
            speedDownButton.setAlpha(alpha);
            speedUpButton.setAlpha(alpha);
            cuePointsButton.setAlpha(alpha);
            speedDownButton.setAlpha(alpha);
            speedUpButton.setAlpha(alpha);
            speedText.setAlpha(alpha);
            timeText.setAlpha(alpha);
            endTimeText.setAlpha(alpha);
        }
    }

    public void setOnDeleteRecorderListener(AudioRecorder.DeleteRecorderListener listener) {
        deleteListener = listener;
    }

    public void setOnRecorderListener(AudioRecorder.AudioRecorderListener listener) {
        recorderListener = listener;
    }

    public void stop() {
        playButton.setImageResource(player.isPlaying() ?
                com.talmelin.core.R.drawable.ic_audio_pause : com.talmelin.core.R.drawable.ic_audio_play);
        // Stopping a playing player leaves a new idle one inside AudioPlayer, so it plays nothing
        // until init.
        player.stop();
        stopRecording();
        // Both repeating loops are cancelled, so the labels freeze until init or startRecording
        // posts the progress loop again.
        removeTimerCallbacks();
    }

    private void updateProgress() {
        int position;
        int duration;
        // While playing, and in the idle branch, the values come from the player in milliseconds.
        // While recording, the elapsed time is shown against the recording limit.
        if (isPlaying()) {
            position = player.getCurrentPosition();
            duration = player.getDuration();

        } else if (isRecording()) {
            // Example: 42 recorded seconds give 42000 of 300000, shown as 00:42 / 05:00. Each tick
            // also enables every control except play during the recording.
            position = recordSeconds * 1000;
            duration = maxDuration;

            setEnabled(true, false);

        } else {
            position = player.getCurrentPosition();
            duration = player.getDuration();
        }
        // A player with no loaded source reports 0 duration, so the position is forced to 0 as
        // well.
        if (duration == 0) {
            position = 0;
        }
        // The maximum is reset on every tick, in milliseconds, replacing the seconds value set by
        // init.
        seekBar.setMax(duration);
        seekBar.setProgress(position);

        String mediaPosition = formatTime(position / 1000);
        String mediaDuration = formatTime(duration / 1000);
        Log.e("mediaPlayerMonitor", "mediaPosition: " + mediaPosition + " mediaDuration: " + mediaDuration);

        timeText.setText(formatTime(position / 1000));
        endTimeText.setText(formatTime(duration / 1000));
    }

    private void confirmDelete() {
        // Playback and recording are stopped before asking, so neither keeps running on the file
        // that may be deleted.
        stop();
        AskDialog.askYesNo(context, StringUtils.getString("GT_EXERCISE_RECORDING_DELETE"),
                StringUtils.getString("GT_EXERCISE_RECORDING_DELETE_CONFIRMATION"),
                (dialog, which) -> {
                    // Only a positive answer deletes the files, notifies deleteListener (which
                    // must have been set) and disables the controls; either answer closes the
                    // dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        deleteAudioFiles(AUDIO_FILE_TMP_PATH);
                        deleteListener.onDeleteRecording();
                        setEnabled(false, false);
                    }
                    dialog.cancel();
                });
    }

    private void startRecording() {
        // The counter is reset before recording starts, so the first progress tick shows 00:00
        // against the limit.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.record_button_anim);
        recordSeconds = 0;
        recorder.record(maxDuration);
        recordHandler.post(recordRunnable);
        progressHandler.post(progressRunnable);
        // recorderListener must have been set through setOnRecorderListener before the first
        // recording.
        recorderListener.onStartRecording();
        recordButton.startAnimation(animation);
    }

    private void toggleRecording() {
        // On devices without a microphone the record button does nothing at all.
        if (!hasMicrophone()) {
            return;
        }

        if (recorder.isRecording()) {
            stopRecording();
            removeTimerCallbacks();
            // Reloading the temporary file lets the take just recorded be played, and refreshes
            // which controls are enabled.
            init(AUDIO_FILE_TMP_PATH);
        } else {
            // An existing saved recording is only replaced after a confirmed yes; with no saved
            // file, recording starts at once.
            if (isRecordFileExist()) {
                AskDialog.askYesNo(context, StringUtils.getString("GT_EXERCISE_RECORDING_MODIFY"),
                        StringUtils.getString("GT_EXERCISE_RECORDING_MODIFY_CONFIRMATION"),
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Stops any playback and clears the timers before the new
                                // recording begins.
                                stop();
                                startRecording();
                            }
                            dialog.cancel();
                        });
            } else {
                startRecording();
            }
        }
    }

    private void removeTimerCallbacks() {
        recordHandler.removeCallbacks(recordRunnable);
        progressHandler.removeCallbacks(progressRunnable);
        // Clears every pending post on the progress handler, not only the progress loop.
        progressHandler.removeCallbacksAndMessages(null);
        Log.e("AudioPlayerControl", "removeCallbacks");
    }

    private String formatTime(int sec) {
        int min = 0;
        int s = 0;

        // Zero or negative seconds give 00:00. For example, 125 gives min 2 and s 5, formatted as
        // 02:05.
        if (sec > 0) {
            min = sec / 60;
            s = sec - min * 60;
            if (s < 0) {
                Log.e("AudioPlayer", "Pas normal !! " + sec);
            }
        }
        return String.format("%02d:%02d", min, s);
    }

    private void updateSeekPosition(int progress, boolean fromUser) {
        // `progress` is treated as milliseconds here. The seek bar is moved only for non-user
        // updates, since a drag has already placed it.
        timeText.setText(formatTime(progress / 1000));
        if (!fromUser) {
            seekBar.setProgress(progress);
        }
    }

    private void deleteAudioFiles(String audioPath) {
        // The temporary file is always removed as well. With the temporary path as argument, as in
        // confirmDelete, the same file is deleted twice.
        FileUtils.deleteFile(audioPath);
        FileUtils.deleteFile(AUDIO_FILE_TMP_PATH);
    }
}
