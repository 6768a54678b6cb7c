/*
 * Plays one audio clip at a time, from a URI string or a raw resource id, through a single
 * MediaPlayer, optionally driving an AnimationDrawable alongside it. Each addMusic call first
 * tears down the previous player with stopMusic, builds a new one, and registers listeners. Once
 * preparation completes, those listeners start the animation and, if auto-play was requested,
 * playback; on completion the animation stops on its last frame. startMusic, pauseMusic and
 * stopMusic act on whatever player is current and do nothing when none exists.
 */
package com.zennedor.lawyergiantstaff.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;

import com.common.myapplibrary.utils.ToastUtils;

/**
 * Description: 音频播放控制器
 */
public class MusicUtils {

    private Context mContext;
    /**
     * Null whenever no clip is loaded; stopMusic releases and clears it, so every other method
     * checks for null first.
     */
    private MediaPlayer player;
    /**
     * Animation tied to the URL-based clip, kept so stopMusic can stop it when playback stops or a
     * later clip replaces this one.
     */
    private AnimationDrawable playing;
    /**
     * Left and right channel volume applied to each new player; 1 is full scale for
     * MediaPlayer.setVolume.
     */
    float maxVolume = 1;

    public MusicUtils(Context context) {
        this.mContext = context;
    }

    public void addMusic(String murl) {
        addMusic(murl, null, true);
    }

    public void addMusic(String murl, AnimationDrawable anim) {
        addMusic(murl, anim, true);
    }

    public void addMusic(String murl, boolean isAotoPaly) {
        addMusic(murl, null, isAotoPaly);
    }

    /**
     * Stopping first releases the previous player and resets its animation, so two clips never
     * play over each other.
     */
    public void addMusic(String murl, final AnimationDrawable anim, final boolean isAotoPaly) {
        stopMusic();
        playing = anim;
        player = MediaPlayer.create(mContext, Uri.parse(murl));
        // create returns null when the URI can't be opened; the user is told by a toast and no
        // listeners are registered.
        if (player == null) {
            ToastUtils.showToast("无效的播放语音地址");
            return;
        }
        // An IllegalStateException from the player's current state is only logged, so the
        // listeners below are still attached.
        try {
            player.setVolume(maxVolume, maxVolume);
            player.prepareAsync();
            player.setLooping(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mMediaPlayer) {
                if (anim != null) {
                    anim.start();
                }
                if (isAotoPaly) {
                    startMusic();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (anim != null) {
                    anim.stop();
                    // The index is the frame count minus one, so a 4-frame animation rests on
                    // frame 3, its final image.
                    anim.selectDrawable(anim.getNumberOfFrames() - 1);
                }
            }
        });
    }

    public void addMusic(int id) {
        addMusic(id, null, true);
    }

    public void addMusic(int id, AnimationDrawable anim) {
        addMusic(id, anim, true);
    }

    public void addMusic(int id, boolean isAotoPaly) {
        addMusic(id, null, isAotoPaly);
    }

    /**
     * Unlike the URL overload, anim is not stored in playing here, so stopMusic won't stop this
     * animation; only the completion listener stops it.
     */
    public void addMusic(int id, final AnimationDrawable anim, final boolean isAotoPaly) {
        stopMusic();
        player = MediaPlayer.create(mContext, id);
        // A resource that can't be opened yields null, and the method returns silently without a
        // toast.
        if (player == null) {
            return;
        }
        try {
            player.setVolume(maxVolume, maxVolume);
            player.prepareAsync();
            player.setLooping(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mMediaPlayer) {
                if (anim != null) {
                    anim.start();
                }
                if (isAotoPaly) {
                    startMusic();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (anim != null) {
                    anim.stop();
                    anim.selectDrawable(anim.getNumberOfFrames() - 1);
                }
            }
        });
    }


    /**
     * The isPlaying check makes a repeated call a no-op instead of restarting the clip.
     */
    public void startMusic() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * reset then release frees the player; nulling the field afterwards turns later start and
     * pause calls into no-ops.
     */
    public void stopMusic() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
        }
        if (playing != null) {
            playing.stop();
            // Leaves the animation showing its last frame, matching what the completion listener
            // does.
            playing.selectDrawable(playing.getNumberOfFrames() - 1);
            playing = null;
        }
    }

}
