/*
 * Keeps one IjkMediaPlayer per numbered slot and routes it to a TextureView, so a rebound slot can
 * reuse a running stream. play decides per slot whether to reuse, replace or clear the player;
 * showOn ties the player's surface to the view's lifecycle. players and views share the slot
 * number as key. attach must come first, since play's Wi-Fi check reads the stored Activity.
 */
package com.obdavex.app.communitymanager.utils;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.communitymanager.sharedpreferences.SharedPreferencesUtil;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One player per monitor slot of LiveActivity. With "Wi-Fi only" set (LiveNetSettingActivity,
 * the default) nothing plays off Wi-Fi.
 */
public class LivePlayerManager {
    private static LivePlayerManager instance;
    /**
     * Maps a slot number to its player; a slot with no entry has nothing loaded.
     */
    private final SparseArray<IjkMediaPlayer> players = new SparseArray<>();
    /**
     * Maps a slot number to the last view handed to showOn. Entries are replaced but never
     * removed.
     */
    private final SparseArray<TextureView> views = new SparseArray<>();
    private Activity activity;

    public static LivePlayerManager getInstance() {
        if (instance == null) {
            instance = new LivePlayerManager();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public IjkMediaPlayer getPlayer(int position) {
        return players.get(position);
    }

    /**
     * Plays url in the slot; the same url keeps (or resumes) its player, shown on the slot's view
     * (a re-bound slot has a new one); an empty one stops the slot.
     */
    public void play(TextureView view, final TextView loadingText, int position, String url) {
        IjkMediaPlayer player = players.get(position);
        // With the same url, the buffered stream is kept, and only the surface and the play state
        // are refreshed.
        if (player != null && TextUtils.equals(url, player.getDataSource())) {
            showOn(view, player, position);
            if (!player.isPlaying()) {
                player.start();
            }
            return;
        }
        // Any other url, including an empty one, first frees the slot's old player.
        release(position);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadingText.setVisibility(View.VISIBLE);
        // The preference defaults to true. Off Wi-Fi the slot is then left without a player, so a
        // later play with the same url starts fresh.
        if (SharedPreferencesUtil.getInstance().get("KEY_IS_MONITOR_NET_WIFI", true) && !NetUtil.isWifiConnected(activity)) {
            loadingText.setText("非WiFi网络，已暂停播放");
            return;
        }
        loadingText.setText("缓冲中...");
        final IjkMediaPlayer newPlayer = new IjkMediaPlayer();
        // The player is stored before preparing, so pause, stop and a repeat play can reach it
        // while it buffers.
        players.put(position, newPlayer);
        try {
            newPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        newPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                loadingText.setVisibility(View.GONE);
                mp.start();
            }
        });
        newPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                loadingText.setText("播放失败");
                return true;
            }
        });
        showOn(view, newPlayer, position);
        // Preparation runs in the background, and the prepared listener hides the text and starts
        // playback.
        newPlayer.prepareAsync();
    }

    /** The player draws on the view; a slot's old view going away leaves the player on its new one. */
    private void showOn(final TextureView view, final IjkMediaPlayer player, final int position) {
        // The view is recorded first, so the destroy callback below can tell whether it is still
        // the slot's current view.
        views.put(position, view);
        // An already available view fires no further onSurfaceTextureAvailable, so the surface is
        // attached right away.
        if (view.isAvailable()) {
            player.setSurface(new Surface(view.getSurfaceTexture()));
        }
        // This replaces any listener set for an earlier player on the same view.
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // If the slot has moved to another view, that view's surface stays attached.
                if (views.get(position) == view) {
                    player.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void pause() {
        for (int i = 0; i < players.size(); i++) {
            // Players stay loaded, and play with the same url resumes them.
            players.valueAt(i).pause();
        }
    }

    public void stop() {
        while (players.size() > 0) {
            // release removes the entry, so index 0 always holds the next remaining slot.
            release(players.keyAt(0));
        }
    }

    private void release(int position) {
        IjkMediaPlayer player = players.get(position);
        if (player != null) {
            player.stop();
            player.release();
            players.remove(position);
        }
    }
}
