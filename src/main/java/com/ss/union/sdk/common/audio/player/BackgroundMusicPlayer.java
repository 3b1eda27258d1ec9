/*
 * Singleton that owns at most one MediaPlayer. play creates and prepares the player lazily, and
 * stop releases it so the next play builds a fresh one. Both methods are synchronized on the
 * instance, so play and stop never interleave.
 */
package com.ss.union.sdk.common.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ss.union.sdk.base.ApplicationContext;

import java.io.IOException;

// One looping player on assets/lg_background_music.wav.
public class BackgroundMusicPlayer {
    private static final BackgroundMusicPlayer INSTANCE = new BackgroundMusicPlayer();
    /**
     * Null when stopped, never started or after a failed load; when non-null, the player is
     * prepared.
     */
    private MediaPlayer player;

    private BackgroundMusicPlayer() {
    }

    public static BackgroundMusicPlayer getInstance() {
        return INSTANCE;
    }

    // Starts the music, from its beginning when it is already playing; without a context nothing plays.
    public synchronized void play() {
        Context context = ApplicationContext.getContext();
        if (context == null) {
            return;
        }
        if (player == null) {
            MediaPlayer newPlayer = new MediaPlayer();
            try (AssetFileDescriptor fd = context.getAssets().openFd("lg_background_music.wav")) {
                newPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                newPlayer.setLooping(true);
                newPlayer.prepare();
            } catch (IOException e) {
                // A failed open or prepare releases the half-built player and leaves the field
                // null, so the next play retries from scratch.
                newPlayer.release();
                return;
            }
            player = newPlayer;
        } else {
            // The reuse path rewinds to the start instead of preparing again.
            player.seekTo(0);
        }
        player.start();
    }

    public synchronized void stop() {
        if (player == null) {
            return;
        }
        // Stopping, releasing and then nulling the field means the next play must recreate the
        // player.
        player.stop();
        player.release();
        player = null;
    }
}
