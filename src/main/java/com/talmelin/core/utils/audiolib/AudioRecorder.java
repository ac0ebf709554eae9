/*
 * Records microphone audio through MediaRecorder to the fixed temporary path in
 * AudioPlayerControl, as 3GPP with AMR narrowband, up to a maximum duration. record builds and
 * starts a new recorder each time and stop ends and releases it, while the recording flag tracks
 * whether one is live.
 */
package com.talmelin.core.utils.audiolib;

import android.media.MediaRecorder;

public class AudioRecorder implements IAudioRecorder
{
	private boolean	recording;

	private OnInfoListener infoListener;
	private MediaRecorder	mediaRecorder;

	private static AudioRecorder instance = new AudioRecorder();

	public static AudioRecorder getInstance() {
		instance = new AudioRecorder();

		return instance;
	}

	public AudioRecorder()
	{

		recording = false;
	}

	@Override
	public void initMediaRecorder()
	{
		// Setter order follows the MediaRecorder state machine: the source before the format, and
		// the format before the file and encoder.
		mediaRecorder = new MediaRecorder();

		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediaRecorder.setOutputFile(AudioPlayerControl.AUDIO_FILE_TMP_PATH);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	}

	@Override
	public boolean	isRecording()
	{
		return recording;
	}

	@Override
	public void	record(int duration)
	{
		this.initMediaRecorder();

		// The duration is in ms; info codes such as reaching that limit go to infoListener.
		mediaRecorder.setMaxDuration(duration);
		mediaRecorder.setOnInfoListener((mr, what, extra) -> infoListener.onInfo(mr, what));

		// Set before prepare; cleared again when prepare or start fails.
		recording = true;

		try
		{
			mediaRecorder.prepare();
			mediaRecorder.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mediaRecorder.release();
			mediaRecorder = null;
			recording = false;
		}
	}

	public void	setOnInfoListener(OnInfoListener in)
	{
		infoListener = in;
	}
	@Override
	public void	stop()
	{
		if (recording)
		{
			try
			{
				// stop throws a RuntimeException when no valid data was recorded, for example
				// right after start; the recorder is released either way.
				mediaRecorder.stop();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			mediaRecorder.release();
			mediaRecorder = null;

			recording = false;
		}
	}

	public interface AudioRecorderListener
	{
		void onStartRecording();
	}

	public interface DeleteRecorderListener
	{
		void onDeleteRecording();

	}

	public interface OnInfoListener
	{
		void	onInfo(MediaRecorder mr, int what);
	}
}
