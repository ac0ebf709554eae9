/*
 * Streams an MP3 through an Android AudioTrack by decoding it with JLayer. setAudio scans the file
 * once for frame length, sample rate, channel count and frame total, then builds the track.
 * Playback runs two threads around a pair of AudioBuffer slots: DecodeThread decodes 40-frame
 * chunks of PCM into alternating slots and PlayThread writes them to the track in the same order,
 * with each slot's filled flag and lock handing it between them. A buffer with state 1 ends
 * playback or, when looping, makes decoding restart at beginLoop. Positions are kept in frames and
 * converted with msPerFrame, while a Handler posts position updates every second and reports the
 * stop to the listener.
 */
package com.talmelin.core.utils.audiolib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.BitstreamException;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class AudioPlayerMp3
{
	 /**
	  * Callbacks run through the handler: onStop when a non-looping track has written its last
	  * buffer, and onUpdatePosition with milliseconds once a second while the update chain runs.
	  */
	 public interface AudioPlayerListener
	 {
		  void	onStop();
		  void	onUpdatePosition(long pos);
	 }

	private final Context appContext;

	/**
	 * Ping-pong pair: both threads start at slot 0 and flip with 1 - n, so they visit the slots in
	 * the same order and PCM plays in decode order.
	 */
	private final AudioBuffer	buffers[] = { new AudioBuffer(), new AudioBuffer() };

	/**
	 * Total frames counted by getInfos; it is the upper bound for endLoop.
	 */
	private int	frameCount;				// Frames Count
	/**
	 * Read from the first frame header and used for every frame and millisecond conversion.
	 */
	private float	msPerFrame = 0;		// Ms per frame
	private int	frequency = 0;			// Frequency
	private int	channels = 0;			// Channels
	/**
	 * Minimum AudioTrack buffer size, also used as the size of the decode input stream buffer and
	 * pcmBuffer.
	 */
	private int bufferSize;

	private boolean	loop = false;			// Loop
	/**
	 * Loop bounds are frame indices, kept by the setters within 0 <= beginLoop <= endLoop <=
	 * frameCount.
	 */
	private int	beginLoop;				// Loop begin
	private int	endLoop;					// Loop end

	private float	playbackRate = 1;		// Playback rate

	/**
	 * Holds the PCM bytes of one chunk; created by initDecode and reset before each later chunk,
	 * so buffer.data never carries bytes from the previous chunk.
	 */
	private ByteArrayOutputStream pcmBuffer;
	private InputStream	inputStream;
	private AudioTrack	audioTrack = null;
	private String	audioPath = null;
	private Context assetContext = null;

	private DecodeThread	decodeThread = null;
	private	PlayThread	playThread = null;
	private Decoder decoder;
	private Bitstream bitstream;

	/**
	 * Last position in ms handed to the listener.
	 */
	private long	positionMs;

	private AudioPlayerListener	listener = null;

	/**
	 * First frame of the buffer last written to the track; -1 silences position updates until
	 * PlayThread writes again.
	 */
	private int	playFrame;
	private long	playStartTime;

	/**
	 * Frame where the current decode run began, the base that getCurrentPos adds track progress
	 * to.
	 */
	private int	startFrame;
	/**
	 * Absolute index in the file of the next frame to decode; initDecode sets it to the start
	 * frame.
	 */
	private int	decodedFrames;

	public AudioPlayerMp3(Context ctx) {
		appContext = ctx;
	}

	/**
	 * Created without an explicit Looper, so it posts to the looper of the thread that builds the
	 * player; PlayThread's empty message makes onStop run there.
	 */
	private final Handler	handler = new Handler()
	{
		@Override
		public void	handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (listener != null)
				listener.onStop();
		}
	};

	/**
	 * Calling run() directly reports the position at once and queues the next report 1000 ms
	 * later; removeCallbacks ends the chain.
	 */
	private final Runnable	positionUpdater = new Runnable()
	{
		@Override
		public void	run()
		{
			updateTimePos();
			handler.postDelayed(this, 1000);
		}
	};

	private class AudioBuffer
	{
		public final Object lock = new Object();
		public byte[]	data;		// Audio Data
		public int	frame;	// Begin frame
		public int	state;	// 0:ok, 1:EOF
		public boolean	filled;	// true once decoded and not yet played
	}

	//
	// Decoder
	//

	public void continueDecode(AudioBuffer buffer, int count) throws DecoderException {
		// Decodes frames from the shared bitstream into pcmBuffer until decodedFrames reaches
		// count, an absolute frame index, or the stream ends, then copies all of pcmBuffer into
		// buffer.data; e.g. decodedFrames 80 and count 120 decode frames 80 to 119.
		Log.d("AudioPlayerMp3", "continueDecode " + count + " frame, " + (count * msPerFrame) + "ms");
		long current = System.currentTimeMillis();
		buffer.state = 0;

		// When looping, a target past the loop end is cut to endLoop and the buffer is marked last
		// at once; e.g. endLoop 100 and count 120 stop decoding at frame 100.
		if (loop && count > endLoop) {
			Log.i("AudioPlayerMp3", "Decode dectect end loop");
			buffer.state = 1;
			count = endLoop;
		}

		boolean eof = false;

		try {
			while (!eof) {
				Header h = bitstream.readFrame();
				// A null header means the end of the stream, so this buffer is the last one.
				if (h == null) {
					buffer.state = 1;
					eof = true;
				} else {
					// Decode
					decodedFrames++;
					SampleBuffer sampleBuffer = (SampleBuffer) decoder.decodeFrame(h, bitstream);

					// Write to byte buffer
					float mult = 1;
					if (sampleBuffer.getSampleFrequency() < 44100)
						mult *= 2;
					if (sampleBuffer.getChannelCount() == 1)
						mult *= 2;

					short[] sData = sampleBuffer.getBuffer();
					// Each copied sample is written as two bytes, low byte first, matching the
					// 16-bit PCM format of the track; only the first length / mult samples are
					// copied.
					for (int i = 0; i < sData.length / mult; i++) {
						pcmBuffer.write(sData[i] & 0xff);
						pcmBuffer.write((sData[i] >> 8) & 0xff);
					}

					if (decodedFrames >= count)
						eof = true;
				}

				// closeFrame follows every readFrame so the bitstream moves on to the next frame.
				bitstream.closeFrame();
			}
			Log.d("AudioPlayerMp3", "Decode in " + (System.currentTimeMillis() - current) + "ms");
		} catch (DecoderException e) {
			Log.w("AudioPlayerMp3", "Decoder error", e);
			// Decoder errors reach DecodeThread's catch; bitstream errors are only printed and the
			// PCM decoded so far is still stored below.
			throw  new DecoderException("",e);
		}
		catch (BitstreamException e) {
			e.printStackTrace();
		}

		buffer.data = pcmBuffer.toByteArray();
	}

	private class DecodeThread extends Thread
	{
		private boolean	running = false;
		private boolean	paused = false;
		private int	nextFrame;
		/**
		 * Each chunk covers 40 frames, i.e. 40 × msPerFrame ms of audio.
		 */
		private final int frameStep = 40;
		public DecodeThread(int startFrame)
		{
			// When looping, a start before the loop begin is moved up to beginLoop.
			if (loop && startFrame < beginLoop)
				startFrame = beginLoop;
			AudioPlayerMp3.this.startFrame = startFrame;
			nextFrame = startFrame;
			// Both slots are emptied so PlayThread waits for new data; the slots are shared with
			// any earlier thread pair, which stop() must have ended first.
			for (AudioBuffer b : buffers)
				b.filled = false;
		}

		public void	togglePause()
		{
			paused = !(paused);
		}

		public void	cancel()
		{
			running = false;
			paused = false;
		}

		@Override
		public void	run()
		{
			running = true;
			int	bufferNum = 0;
			boolean started = false;
			while (running)
			{
				while (paused)
				{
					try
					{
						Thread.sleep(50);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				if (!running)
					break;

				synchronized (buffers[bufferNum].lock)
				{
					// Waits while the slot still holds unplayed data; the 50 ms timed wait
					// rechecks running, so cancel() ends the wait without a notify.
					while (buffers[bufferNum].filled && running)
					{
						try
						{
							buffers[bufferNum].lock.wait(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					if (!running)
						break;

					try
					{
						long current = System.currentTimeMillis();

						// The first chunk reopens the file and skips to nextFrame; later chunks
						// continue on the same bitstream.
						if (!started) {
							//Skip Frames
							initDecode(nextFrame);
							started = true;
						} else {
							pcmBuffer.reset();
						}

						// Stores the slot's first frame so PlayThread can time the position from
						// it.
						buffers[bufferNum].frame = decodedFrames;
						int length = frameStep;

						Log.i("AudioPlayerMp3", "Decode " + bufferNum + " " + decodedFrames + " -> " + (decodedFrames + length));
						continueDecode(buffers[bufferNum], decodedFrames + length);
						Log.d("AudioPlayerMp3", "Decode buffer " + bufferNum + " in " + (System.currentTimeMillis() - current) + "ms");

						// Check for bound loop
						if (buffers[bufferNum].state == 1)
						{
							Log.i("AudioPlayerMp3", "Decode End");

							// Loop
							if (loop)
							{
								// started = false makes the next pass reopen the file and skip to
								// beginLoop.
								started = false;
								nextFrame = beginLoop;
							}
							// Stop decoding
							else
							{
								running = false;
							}
						}
					}
					catch (DecoderException e) {
						e.printStackTrace();
					}
					// The slot is marked filled even after a decoder error, so PlayThread does not
					// wait on it forever.
					buffers[bufferNum].filled = true;
					buffers[bufferNum].lock.notifyAll();
				}
					
				bufferNum = 1 - bufferNum;
			}
				
			try
			{
				// Closes the stream of the last initDecode once decoding ends or is cancelled.
				inputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			Log.d("AudioPlayerMp3", "Exit Decode Thread");
		}
	}
		
	//
	// Player
	//
		
	private class PlayThread extends Thread
	{
		private boolean	running = false;
		private boolean	paused = false;
		
		public void	togglePause()
		{
			paused = !(paused);
		}
		
		public void	cancel()
		{
			running = false;
			paused = false;
		}
		
		@Override
		public void	run()
		{
			running = true;
			int	bufferNum = 0;

			while (running)
			{
				while (paused)
				{
					try
					{
						Thread.sleep(50);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				if (!running)
					break;

				synchronized (buffers[bufferNum].lock)
				{
					// Waits for the decoder to fill this slot, rechecking running every 50 ms.
					while (!buffers[bufferNum].filled && running)
					{
						try
						{
							buffers[bufferNum].lock.wait(50);
						}
						catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					if (!running)
						break;

					// Play Buffer
					Log.i("AudioPlayerMp3", "Play " + bufferNum + " " + buffers[bufferNum].frame + " state = " + buffers[bufferNum].state);
					// Start time and first frame of this buffer, from which updateTimePos derives
					// the position.
					playStartTime = System.currentTimeMillis();
					playFrame = buffers[bufferNum].frame;
					// In MODE_STREAM this write blocks until the data is queued, which paces this
					// thread to the track.
					audioTrack.write(buffers[bufferNum].data, 0, buffers[bufferNum].data.length);

					if (buffers[bufferNum].state == 1)
					{
						Log.i("AudioPlayerMp3", "Play detect end Loop");
						// In streaming mode stop lets the queued data finish playing; when
						// looping, play() then resumes with the next buffer from beginLoop.
						audioTrack.stop();
						// Restart when looping, otherwise stop play
						if (loop)
						{
							Log.i("AudioPlayerMp3", "Loop " + beginLoop + "-" + endLoop + " " + buffers[bufferNum].frame);
							audioTrack.play();
						}
						else
						{
							handler.sendEmptyMessage(0);
							running = false;
						}
					}

					// Frees the slot and wakes the decoder waiting on its lock.
					buffers[bufferNum].filled = false;
					buffers[bufferNum].lock.notifyAll();
				}

				bufferNum = 1 - bufferNum;
			}

			Log.d("AudioPlayerMp3", "Exit Play Thread");
		}
	}
	
	//
	// Helper
	//

	public float frameToTime(int frame) {
		// E.g. at 26 ms per frame, frame 100 gives 2600 ms.
		return (frame * msPerFrame);
	}

	public String getAudio() {
		return audioPath;
	}
	public InputStream getAudioStream() {
		// Without an asset context audioPath is parsed as a URI and its path opened as a file,
		// otherwise it is opened from the assets; an IOException yields null.
		InputStream inputStream = null;
		try {
			if (assetContext == null) {
				Uri uri = Uri.parse(audioPath);
				String path = uri.getPath();
				inputStream = new FileInputStream(path);
			} else {
				inputStream = assetContext.getAssets().open(audioPath);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public int	getBeginLoop()
	{
		return beginLoop;
	}
	
	public float	getCurrentPos()
	{
		// Start time plus the frames the track has played divided by the rate; e.g. start 2600 ms
		// and a head position of 44100 at 44100 Hz give 3600 ms.
		return frameToTime(getStartFrame()) + ((float)audioTrack.getPlaybackHeadPosition() * 1000F / (float)frequency);
	}
	
	
	public float getDuration() {
		return frameToTime(frameCount);
	}
	
	public int getEndLoop() {
		return endLoop;
	}

	public int	getFrequency()
	{
		return frequency;
	}

	//
	// Getters & Setters
	//
	
	public void	getInfos()
	{
		// Uses its own stream and decoder, so the playback bitstream is untouched; only the first
		// frame is decoded, and the rest are counted from their headers, which also resets the
		// loop to the whole file.
		try
		{
			InputStream in = new BufferedInputStream(getAudioStream(), 2048);

			Bitstream bitstream = new Bitstream(in);
			Decoder decoder = new Decoder();
			
			Header h = bitstream.readFrame();
			if (h != null)
			{
				msPerFrame = h.ms_per_frame();

				SampleBuffer o = (SampleBuffer) decoder.decodeFrame(h, bitstream);

				frequency = o.getSampleFrequency();
				channels = o.getChannelCount();
			}
			
			bitstream.closeFrame();

			// Frames count
			frameCount = 0;
			while (h != null)
			{
				++frameCount;
				h = bitstream.readFrame();

				bitstream.closeFrame();
			}

			beginLoop = 0;
			endLoop = frameCount;

			Log.i("AudioPlayerMp3", "Frequency : " + frequency);
			Log.i("AudioPlayerMp3", "Channels : " + channels);
			Log.i("AudioPlayerMp3", "Frames : " + frameCount);
			Log.i("AudioPlayerMp3", "Frame : " + msPerFrame + "ms");
			Log.i("AudioPlayerMp3", "Duration : " + ((frameCount * msPerFrame) / 1000) + "s");
			in.close();
		}
		catch (IOException | DecoderException | BitstreamException e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean	getLoop()
	{
		return loop;
	}

	public int	getStartFrame()
	{
		return startFrame;
	}
	
	public float	getStartTime() {
		return frameToTime(startFrame);
	}

	//
	// Decoder
	//

	public void initDecode(int startFrame) {
		// Opens a fresh stream and decoder and skips startFrame headers without decoding them;
		// decodedFrames is set to startFrame even if the file ends sooner.
		Log.d("AudioPlayerMp3", "initDecode frame:" + startFrame + ", " + (startFrame*msPerFrame) + "ms");
		pcmBuffer = new ByteArrayOutputStream(bufferSize);
		try {
			inputStream = new BufferedInputStream(getAudioStream(), bufferSize);
			bitstream = new Bitstream(inputStream);
			decoder = new Decoder();
			for (int i = 0; i < startFrame && bitstream.readFrame() != null; i++) {
				bitstream.closeFrame();
			}
			decodedFrames = startFrame;
		} catch (BitstreamException e) {
			e.printStackTrace();
		}
	}

	public boolean	isPlaying()
	{
		return (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
	}

	public boolean	isStopped()
	{
		return (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
	}
	
	public void	playPause()
	{
		// Three cases by track state: paused resumes, playing pauses, stopped starts a new run
		// from beginLoop.
		if (audioTrack == null)
			return;
		
		// Play
		if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)
		{
			// Reports the position now and restarts the one-second update chain.
			positionUpdater.run();
			
			// Both threads were paused with the track, so toggling them again resumes them.
			decodeThread.togglePause();
			playThread.togglePause();
			
			audioTrack.play();
		}
		// Pause
		else if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
		{
			audioTrack.pause();
			
			decodeThread.togglePause();
			playThread.togglePause();
			
			handler.removeCallbacks(positionUpdater);
		}
		// Stopped: start from the loop begin
		else if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED)
		{
			decodeThread = new DecodeThread(beginLoop);
			playThread = new PlayThread();
			decodeThread.start();
			
			try
			{
				// Gives the decoder a 300 ms head start before the track plays; PlayThread waits
				// on slot 0 until it is filled.
				Thread.sleep(300);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			positionMs = (long)frameToTime(beginLoop);
			
			positionUpdater.run();

			playThread.start();
			audioTrack.play();
		}
	}

	public void	seek(int position)
	{
		if (audioTrack == null)
			return;

		// stop() waits for the old threads to end before new ones touch the shared slots and
		// bitstream.
		stop();

		// With playFrame -1 the update chain runs but reports nothing until PlayThread writes the
		// first buffer of the new run.
		playFrame = -1;
		positionMs = position;
		positionUpdater.run();

		decodeThread = new DecodeThread(timeToFrame(position));
		playThread = new PlayThread();
		decodeThread.start();
		
		try
		{
			Thread.sleep(300);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		
		playThread.start();
		audioTrack.play();
	}

	public int timeToFrame(float time) {
		// Truncates toward zero; e.g. 2610 ms at 26 ms per frame gives frame 100.
		return (int) (time / msPerFrame);
	}
	public void	setAudio(Context context, String mp3)
	{
		// The same path returns early and keeps the current track and position.
		if (mp3.equals(audioPath))
			return;
		
		stop();
		
		audioPath = mp3;
		assetContext = context;
		getInfos();

		// A missing or unreadable file leaves the frequency at 0, which AudioTrack refuses; no track
		// is made, so the playback calls do nothing.
		if (frequency == 0)
			return;

		// Any channel count other than 2 is treated as mono.
		bufferSize = AudioTrack.getMinBufferSize(
				frequency,
				(channels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, (channels == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

		positionMs = 0;
		playFrame = 0;
	}
	
	public void	setBeginLoop(float beginLoop)
	{
		// Converts ms to a frame clamped to [0, endLoop]; a begin after the current start frame
		// seeks there, e.g. 5000 ms at 25 ms per frame seeks to frame 200.
		int loop = timeToFrame(beginLoop);
		if (loop < 0) loop = 0;
		if (loop > endLoop) loop = endLoop;
		this.beginLoop = loop;
		if (this.beginLoop > startFrame) {
			startFrame = loop;
			seek((int) frameToTime(loop));
		}

		//INFO LOOP
		Log.i("AudioPlayerMp3", "Loop : " + this.beginLoop + "-" + this.endLoop);
	}
	
	public void	setEndLoop(float endLoop)
	{
		// Clamped to [beginLoop, frameCount]; continueDecode applies it to the next chunk it
		// decodes.
		int loop = timeToFrame(endLoop);
		if (loop > frameCount)
			loop = frameCount;
		if (loop < beginLoop)
			loop = beginLoop;
		this.endLoop = loop;

		//INFO LOOP
		Log.i("AudioPlayerMp3", "Loop : " + this.beginLoop + "-" + this.endLoop);
	}
	
	
	public void setLoop(boolean loop)
	{
		this.loop = loop;
	}

	public void setPlaybackPositionUpdateListener(AudioPlayerListener l)
	{
		listener = l;
	}

	public void setPlaybackRate(float rate)
	{
		if (frequency == 0)
			return;

		playbackRate = rate;
		// Sets the track's output sample rate, e.g. 44100 × 1.5 = 66150 Hz, which changes pitch as
		// well as speed.
		audioTrack.setPlaybackRate((int)(frequency * rate));
	}
		
	public void	stop()
	{
		if (audioTrack == null)
			return;

		// Updates stop first, queued audio is dropped, then both threads are cancelled and polled
		// until dead so neither touches the shared state afterwards.
		if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED)
		{
			handler.removeCallbacks(positionUpdater);
			
			// Stop
			audioTrack.pause();
			audioTrack.flush();
			
			decodeThread.cancel();
			playThread.cancel();
			while (decodeThread.isAlive())
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			while (playThread.isAlive())
			{
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			
			// Leaves the track STOPPED, the state in which playPause starts a new run from
			// beginLoop.
			audioTrack.stop();
		}
		
		positionMs = 0;
		playFrame = 0;
	}
	
	public void	updateTimePos()
	{
		if (playFrame == -1)
			return;
		
		// E.g. playFrame 100 at 26 ms per frame with 500 ms elapsed gives 3100 ms; when not
		// playing, the last value is reported again.
		if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
		{
			long currentTime = System.currentTimeMillis();
			positionMs = (int)(frameToTime(playFrame) + (currentTime - playStartTime));
		}

		if (listener != null)
			listener.onUpdatePosition(positionMs);
	}

}
