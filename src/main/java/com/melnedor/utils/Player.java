/*
 * Streams audio from a URL and mirrors the play position on a SeekBar. playUrl prepares the stream
 * asynchronously. onPrepared then starts playback, sets POQDConstant.MediaPlayer_play and starts a
 * once-a-second progress loop on the main thread. The loop stops by itself once the player is no
 * longer playing. pause and onCompletion clear the flag.
 */
package com.melnedor.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.melnedor.constant.POQDConstant;

import java.io.IOException;

/**
 * 在线播放语音, 播放时POQDConstant.MediaPlayer_play为true, 进度显示在SeekBar上
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	public MediaPlayer mediaPlayer;

	private SeekBar skbProgress;

	/**
	 * Main-looper handler, so setProgress always runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/** 播放时每秒更新一次进度 */
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				int duration = mediaPlayer.getDuration();
				if (duration > 0) {
					// Scaled to the bar's max, multiplying before dividing to keep integer
					// precision; e.g. max 100 at 30000 ms of 120000 ms gives 100*30000/120000 =
					// 25.
					skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
				}
				// Rescheduled only while playing, so pausing or finishing ends the loop after at
				// most one more tick.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public Player(SeekBar skbProgress) {
		this.skbProgress = skbProgress;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	public void playUrl(String url) {
		try {
			// reset returns the player to idle, so a new source can be set even while another
			// track is loaded or playing.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// A source that cannot be opened only leaves the flag false.
			POQDConstant.MediaPlayer_play = false;
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		POQDConstant.MediaPlayer_play = false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		POQDConstant.MediaPlayer_play = true;
		handler.post(updateProgress);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		POQDConstant.MediaPlayer_play = false;
		skbProgress.setProgress(skbProgress.getMax());
	}
}
