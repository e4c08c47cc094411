/*
 * Plays a raw sound resource once with a new MediaPlayer that releases itself on completion; if
 * create returns null, nothing plays.
 */
package com.fc.ld.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 提示音
 */
public class VoiceRemind {
	private Context context;

	public VoiceRemind(Context context) {
		this.context = context;
	}

	public void voice(int rawId) {
		MediaPlayer player = MediaPlayer.create(context, rawId);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}
}
