package com.talmelin.core.utils.audiolib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The Audio Recorder class, records either uncompressed PCM audio into a RIFF (WAV) container
 * through AudioRecord, or compressed AMR-NB audio through MediaRecorder.
 * <p/>
 * (a) construct instance
 * (b) set the output file, then call prepare()
 * (c) call start() to start recording
 * (d) call stop() to finish recording
 * (e) call reset() to start new recording with the same params
 * (f) call release() at the end
 * <p/>
 * Uncompressed recordings use 16 bits per sample for ENCODING_PCM_16BIT and 8 bits otherwise,
 * mono for CHANNEL_IN_MONO and stereo otherwise.
 */
@SuppressWarnings("WeakerAccess")
public class AudioRecorderMp3 {

    /**
     * The field is named "uncompressed", so this constant is false: false selects MediaRecorder
     * (3GP/AMR-NB) and true selects AudioRecord writing a WAV file.
     */
    public static final boolean RECORDING_COMPRESSED = false;
    public static final boolean RECORDING_UNCOMPRESSED = true;

    /**
     * INITIALIZING - recorder is initializing;
     * READY - recorder has been init-ed, recorder not yet started
     * RECORDING - recording
     * ERROR - reconstruction needed
     * STOPPED - reset needed
     */
    public enum State {
        INITIALIZING,
        READY,
        RECORDING,
        /**
         * reset() does nothing once in ERROR, so the only way out is to build a new instance.
         */
        ERROR,
        STOPPED
    }

    ;

    /**
     * Sample rates tried for uncompressed recording, in order
     */
    private static final int[] SAMPLE_RATES = new int[]{44100, 22050, 11025, 8000};

    //recorder
    private AudioRecord audioRecord = null;

    //recorder
    private MediaRecorder mediaRecorder = null;

    //recorder state
    private State state;

    //recording settings
    private int audioSource;                    //source, i.e. MediaRecorder.AudioSource.MIC

    private int sampleRate;                        //sample rate in Hz
    private int channelConfig;                    //audio encoding passed to AudioRecord
    private short channels;

    private int bufferSize;
    private int notificationPeriod;
    private short bitsPerSample;
    private RandomAccessFile outputFile;
    private byte buffer[];
    private int bytesWritten;
    private int maxAmplitude = 0;                //max amplitude stored during the recording
    private boolean uncompressed;                //kind of recording

    //output file name, valid and makes sense only on INITIALIZING or RECORDING states
    private String outputPath = null;
    /**
     * AudioRecord notification
     */
    private final AudioRecord.OnRecordPositionUpdateListener updateListener = new AudioRecord.OnRecordPositionUpdateListener() {

        // Runs once per notificationPeriod frames while recording. Each call appends exactly one
        // buffer (one period) to the file and adds it to bytesWritten, which stop() later writes
        // into the header sizes. An IOException is only logged and the state stays RECORDING.
        @Override
        public void onPeriodicNotification(AudioRecord recorder) {
            audioRecord.read(buffer, 0, buffer.length);
            try {
                outputFile.write(buffer);
                bytesWritten += buffer.length;
                //update max amplitude
                if (bitsPerSample == 16)
                    for (int i = 0; i < buffer.length / 2; i++) {    //16 bit sample size
                        // Samples are little-endian byte pairs. The peak restarts at 0, so only
                        // positive sample values can raise it.
                        short curSample = bytesToShort(buffer[i * 2], buffer[i * 2 + 1]);
                        if (curSample > maxAmplitude)
                            maxAmplitude = curSample;
                    }
                else                        //8 bit
                    for (byte aBuffer : buffer)
                        if (aBuffer > maxAmplitude)
                            maxAmplitude = aBuffer;
            } catch (IOException e) {
                Log.e(AudioRecorderMp3.class.getName(), "Error occured in updateListener, recording is aborted");
            }
        }

        @Override
        public void onMarkerReached(AudioRecord arg0) {
        }
    };

    // ==========================================================================================


    /**
     * Returns the largest amplitude sampled since the last call to this method.
     *
     * @return returns the largest amplitude since the last call, or 0 when not in recording state.
     */
    public int getMaxAmplitude() {
        if (state == State.RECORDING) {
            if (uncompressed) {
                // Reading clears the peak, so each call reports only the span since the previous
                // call.
                int result = maxAmplitude;
                maxAmplitude = 0;
                return result;
            } else
                try {
                    // The compressed path asks MediaRecorder instead; an IllegalStateException
                    // from it is reported as 0.
                    return mediaRecorder.getMaxAmplitude();
                } catch (IllegalStateException stateE) {
                    return 0;
                }
        } else
            return 0;
    }

    /**
     * Returns recorder state
     * @return State
     */
    public State getState() {
        return state;
    }

    /**
     * Prepares the recorder for recording, in case the recorder is not in the INITIALIZING state and the
     * file path was not set the recorder is set to the ERROR state, which makes a reconstruction necessary. To
     * record an audio stream, the following is required to be set: output file location for both recording formats.
     */
    public void prepare() {
        try {
            if (state == State.INITIALIZING) {
                if (uncompressed) {
                    // `&` evaluates both sides. A null path does not throw here; it logs and moves
                    // the recorder to ERROR.
                    if ((audioRecord.getState() == AudioRecord.STATE_INITIALIZED) & (outputPath != null)) {
                        // write file header
                        outputFile = new RandomAccessFile(outputPath, "rw");
                        outputFile.setLength(0); // Set file length to 0, to prevent unexpected behavior in case the file already existed
                        outputFile.writeBytes("RIFF");
                        // This RIFF size field sits at byte offset 4; stop() seeks back and fills
                        // it in.
                        outputFile.writeInt(0); // Final file size not known yet, write 0
                        outputFile.writeBytes("WAVE");
                        outputFile.writeBytes("fmt ");
                        // RandomAccessFile writes big-endian, while RIFF numeric fields are
                        // little-endian, so every number goes through reverseBytes. The whole
                        // header is 44 bytes.
                        outputFile.writeInt(Integer.reverseBytes(16)); // Sub-chunk size, 16 for PCM
                        outputFile.writeShort(Short.reverseBytes((short) 1)); // AudioFormat, 1 for PCM
                        outputFile.writeShort(Short.reverseBytes(channels));// Number of channels, 1 for mono, 2 for stereo
                        outputFile.writeInt(Integer.reverseBytes(sampleRate)); // Sample rate
                        // For 44100 Hz, 16-bit mono this is 44100*16*1/8 = 88200 bytes per second,
                        // and block align below is 2.
                        outputFile.writeInt(Integer.reverseBytes(sampleRate * bitsPerSample * channels / 8)); // Byte rate, SampleRate*NumberOfChannels*BitsPerSample/8
                        outputFile.writeShort(Short.reverseBytes((short) (channels * bitsPerSample / 8))); // Block align, NumberOfChannels*BitsPerSample/8
                        outputFile.writeShort(Short.reverseBytes(bitsPerSample)); // Bits per sample
                        outputFile.writeBytes("data");
                        // This data size field sits at byte offset 40; stop() seeks back and fills
                        // it in.
                        outputFile.writeInt(0); // Data chunk size not known yet, write 0
                        // One notification period of audio. At 44100 Hz 16-bit mono that is 5292
                        // frames * 2 bytes = 10584 bytes, half of the AudioRecord buffer.
                        buffer = new byte[notificationPeriod * bitsPerSample / 8 * channels];
                        state = State.READY;
                    } else {
                        Log.e(AudioRecorderMp3.class.getName(), "prepare() method called on uninitialized recorder");
                        state = State.ERROR;
                    }
                } else {
                    mediaRecorder.prepare();
                    state = State.READY;
                }
            } else {
                // Calling prepare() outside INITIALIZING releases the native recorder, so this
                // instance cannot be reused.
                Log.e(AudioRecorderMp3.class.getName(), "prepare() method called on illegal state");
                release();
                state = State.ERROR;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(AudioRecorderMp3.class.getName(), e.getMessage());
            } else {
                Log.e(AudioRecorderMp3.class.getName(), "Unknown error occured in prepare()");
            }
            state = State.ERROR;
        }
    }

    /**
     * Releases the resources associated with this class, and removes the unnecessary files, when necessary
     */
    public void release() {
        // A running recording is finalized and kept. A WAV file that was prepared but never
        // started is closed and deleted. release() itself does not change state.
        if (state == State.RECORDING) {
            stop();
        } else {
            if ((state == State.READY) & (uncompressed)) {
                try {
                    outputFile.close(); // Remove prepared file
                } catch (IOException e) {
                    Log.e(AudioRecorderMp3.class.getName(), "I/O exception occured while closing output file");
                }
                (new File(outputPath)).delete();
            }
        }

        if (uncompressed) {
            if (audioRecord != null)
                audioRecord.release();
        } else {
            if (mediaRecorder != null)
                mediaRecorder.release();
        }
    }

    /**
     * Resets the recorder to the INITIALIZING state, as if it was just created. In case the class was in RECORDING state,
     * the recording is stopped
     */
    public void reset() {
        try {
            if (state != State.ERROR) {
                release();
                // The path is cleared, so setOutputFile() must be called again before prepare().
                outputPath = null; // Reset file path
                maxAmplitude = 0; // Reset amplitude
                if (uncompressed) {
                    audioRecord = new AudioRecord(audioSource, sampleRate, channels + 1, channelConfig, bufferSize);
                    audioRecord.setRecordPositionUpdateListener(updateListener);
                    audioRecord.setPositionNotificationPeriod(notificationPeriod);
                } else {
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }
                state = State.INITIALIZING;
            }
        } catch (Exception e) {
            Log.e(AudioRecorderMp3.class.getName(), e.getMessage());
            state = State.ERROR;
        }
    }

    /**
     * Sets output file path, call directly after construction/reset
     *
     * @param argPath file path
     */
    public void setOutputFile(String argPath) {
        try {
            // Outside INITIALIZING the path is silently ignored.
            if (state == State.INITIALIZING) {
                outputPath = argPath;
                if (!uncompressed) {
                    mediaRecorder.setOutputFile(outputPath);
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(AudioRecorderMp3.class.getName(), e.getMessage());
            } else {
                Log.e(AudioRecorderMp3.class.getName(), "Unknown error occured while setting output path");
            }
            state = State.ERROR;
        }
    }

    /**
     * Starts the recording, and sets the state to RECORDING.
     * Call after prepare().
     */
    public void start() {
        if (state == State.READY) {
            if (uncompressed) {
                bytesWritten = 0;
                audioRecord.startRecording();
                // This first read discards audio buffered before recording. bytesWritten is zeroed
                // above so the header counts only this recording.
                audioRecord.read(buffer, 0, buffer.length);    //read the existing data in audio hardware, but don't do anything
            } else {
                mediaRecorder.start();
            }
            state = State.RECORDING;
        } else {
            Log.e(AudioRecorderMp3.class.getName(), "start() called on illegal state");
            state = State.ERROR;
        }
    }

    /**
     * Stops the recording, and sets the state to STOPPED.
     * In case of further usage, a reset is needed.
     * Also finalizes the wave file in case of uncompressed recording.
     */
    public void stop() {
        if (state == State.RECORDING) {
            if (uncompressed) {
                audioRecord.stop();
                try {
                    outputFile.seek(4); // Write size to RIFF header
                    // The RIFF size is the file length minus 8, which is the 44-byte header minus
                    // 8 (36) plus the data. For example, 10584 data bytes gives 10620.
                    outputFile.writeInt(Integer.reverseBytes(36 + bytesWritten));
                    outputFile.seek(40); // Write size to Subchunk2Size field
                    outputFile.writeInt(Integer.reverseBytes(bytesWritten));
                    outputFile.close();
                } catch (IOException e) {
                    Log.e(AudioRecorderMp3.class.getName(), "I/O exception occured while closing output file");
                    state = State.ERROR;
                }
            } else {
                mediaRecorder.stop();
            }
            state = State.STOPPED;
        } else {
            Log.e(AudioRecorderMp3.class.getName(), "stop() called on illegal state");
            state = State.ERROR;
        }
    }

    // Combines a little-endian byte pair into a 16 bit sample
    private short bytesToShort(byte firstByte, byte secondByte) {
        // The mask stops the low byte from sign-extending. Bytes 0x34, 0x12 give 0x1234 (4660);
        // 0xFF, 0xFF give -1.
        return (short) ((secondByte << 8) | (firstByte & 0xFF));
    }

    // ==========================================================================================

    @SuppressWarnings("SameParameterValue")
    public static AudioRecorderMp3 getInstance(Boolean compressed) {
        AudioRecorderMp3 result;
        // Unboxing a null Boolean throws NullPointerException. The compressed branch never reads
        // the sample rate or format arguments.
        if (compressed) {
            //compressed recording goes through MediaRecorder
            result = new AudioRecorderMp3(RECORDING_COMPRESSED, MediaRecorder.AudioSource.MIC, SAMPLE_RATES[3], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        } else {
            // Tries 44100, 22050, 11025 and 8000 Hz in order and keeps the first instance that
            // reaches INITIALIZING. If none does, the 8000 Hz instance is returned in ERROR state.
            // `&` evaluates both operands, so ++i runs on every pass.
            int i = 0;
            do {
                result = new AudioRecorderMp3(RECORDING_UNCOMPRESSED, MediaRecorder.AudioSource.MIC, SAMPLE_RATES[i], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            } while ((++i < SAMPLE_RATES.length) & !(result.getState() == AudioRecorderMp3.State.INITIALIZING));
        }

        return result;
    }

    // ==========================================================================================

    /**
     * @param uncompressed   true for uncompressed WAV recording, false for compressed recording
     * @param audioSource    source, i.e. MediaRecorder.AudioSource.MIC
     * @param sampleRateHz   sample rate for uncompressed recording
     * @param channelConfig  Configuration = Mono
     * @param audioFormat    ENCODING = PCM 16BIT
     */
    public AudioRecorderMp3(boolean uncompressed, int audioSource, int sampleRateHz, int channelConfig, int audioFormat) {
        try {
            this.uncompressed = uncompressed;
            if (this.uncompressed) {
                if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
                    bitsPerSample = 16;
                } else {
                    bitsPerSample = 8;
                }
                channels = (short) (channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);

                this.audioSource = audioSource;
                sampleRate = sampleRateHz;
                this.channelConfig = audioFormat;
                // 120 ms worth of frames: 44100*120/1000 = 5292.
                notificationPeriod = sampleRateHz * 120 / 1000;
                // Two notification periods: 5292*2*16*1/8 = 21168 bytes at 44100 Hz 16-bit mono.
                bufferSize = notificationPeriod * 2 * bitsPerSample * channels / 8;

                // Check if we can instantiate a recorder with current settings
                if (bufferSize < AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat)) {
                    bufferSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat);
                    // Set frame period and timer interval accordingly
                    notificationPeriod = bufferSize / (2 * bitsPerSample * channels / 8);
                    Log.w(AudioRecorderMp3.class.getName(), "Increasing buffer size to " + bufferSize);
                }

                audioRecord = new AudioRecord(audioSource, sampleRateHz, channelConfig, audioFormat, bufferSize);
                // Throwing routes to the catch below, which leaves the instance in ERROR.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new Exception("AudioRecord initialization failed");
                }
                // All file writes happen in this listener, one buffer per notificationPeriod
                // frames.
                audioRecord.setRecordPositionUpdateListener(updateListener);
                audioRecord.setPositionNotificationPeriod(notificationPeriod);

            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            maxAmplitude = 0;
            outputPath = null;
            // INITIALIZING is reached only when no exception occurred above.
            state = State.INITIALIZING;

        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(AudioRecorderMp3.class.getName(), e.getMessage());
            } else {
                Log.e(AudioRecorderMp3.class.getName(), "Unknown error occured while initializing recording");
            }
            state = State.ERROR;
        }
    }

}
