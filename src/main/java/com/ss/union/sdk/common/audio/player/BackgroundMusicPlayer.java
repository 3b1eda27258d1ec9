package com.ss.union.sdk.common.audio.player;

public class BackgroundMusicPlayer {
    private static final BackgroundMusicPlayer INSTANCE = new BackgroundMusicPlayer();

    private BackgroundMusicPlayer() {
    }

    public static BackgroundMusicPlayer getInstance() {
        return INSTANCE;
    }

    public void play() {
        // TODO(B): one looping MediaPlayer on assets/lg_background_music.wav, (re)started; no context -> nothing
    }

    public void stop() {
        // TODO(B): stop and release; nothing playing -> no-op
    }
}
