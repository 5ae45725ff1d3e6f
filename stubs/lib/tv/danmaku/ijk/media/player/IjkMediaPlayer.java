package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer: a player that decodes nothing but keeps a player's
 * state and calls its listeners on the main thread as a player does. setDataSource (when idle),
 * then prepareAsync: a network stream (http, https, rtmp, rtsp) or an existing file gets
 * prepared; anything else an error (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO), and completion too
 * when the error listener does not handle it. Preparing does not start playing: start() does,
 * once prepared; pause, stop, reset (back to idle, listeners kept) and release (listeners
 * dropped) follow. No video size is known, as no frame is decoded.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, STOPPED = 6, ERROR = 7, END = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private String dataSource;
    private Surface surface;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    /**
     * The surface is only kept and nothing is ever drawn to it, whereas ijkplayer renders decoded
     * video frames onto the surface it is given.
     */
    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return; // reset, stopped or released meanwhile
                }
                if (isPlayable(dataSource)) {
                    state = PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                } else {
                    state = ERROR;
                    boolean handled = onErrorListener != null
                            && onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    if (!handled && onCompletionListener != null) {
                        onCompletionListener.onCompletion(IjkMediaPlayer.this);
                    }
                }
            }
        });
    }

    private static boolean isPlayable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(scheme == null ? path : uri.getPath()).isFile();
        }
        return "http".equals(scheme) || "https".equals(scheme) || "rtmp".equals(scheme) || "rtsp".equals(scheme);
    }

    @Override
    public void start() {
        if (state == PREPARED || state == PAUSED || state == STARTED) {
            state = STARTED;
        }
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            state = PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == PREPARING || state == PREPARED || state == STARTED || state == PAUSED) {
            state = STOPPED;
        }
    }

    @Override
    public void reset() {
        if (state != END) {
            state = IDLE;
            dataSource = null;
        }
    }

    @Override
    public void release() {
        state = END;
        dataSource = null;
        surface = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
