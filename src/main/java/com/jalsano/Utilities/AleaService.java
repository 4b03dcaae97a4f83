package com.jalsano.Utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The live wallpaper: plays the GIF whose path the GIF viewers store under "filepath" in the
 * "my_prefs" preferences, scaled to fill the screen. Frames are decoded with Glide's GIF decoder
 * and drawn on the surface the system hands to the engine's callbacks.
 */
public class AleaService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public class GifEngine extends Engine {
        /**
         * Bound to the looper of the thread that builds the engine. Every frame is drawn there.
         */
        public final Handler handler = new Handler();
        public final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        public GifDecoder decoder;
        public String gifPath;
        public SurfaceHolder holder;
        public boolean visible;

        /**
         * Decodes the stored file again only when the path has changed since the last decode.
         */
        public void loadGif() {
            String path = getSharedPreferences("my_prefs", MODE_PRIVATE).getString("filepath", "");
            // The first call always decodes, because gifPath starts null. With no stored path the
            // string is empty, no file opens and the decoder stays null.
            if (!path.equals(gifPath)) {
                gifPath = path;
                // A fresh decoder for each new path, so frames never mix across files.
                decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
                try {
                    // The file length is passed to the decoder as the content length.
                    decoder.read(new FileInputStream(path), (int) new File(path).length());
                } catch (IOException e) {
                    // gifPath is already updated, so a failed path is not tried again until a
                    // different one is stored.
                    decoder = null;
                }
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Kept for drawFrame. Until the first surface arrives, drawFrame does nothing.
            this.holder = holder;
            if (visible) {
                drawFrame();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                // Re-reading on every show picks up a newly stored GIF when the wallpaper comes
                // back into view.
                loadGif();
                drawFrame();
            } else {
                // Stops the frame loop while hidden.
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cleared so drawFrame, if called again, does not schedule more frames.
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunner);
        }

        /**
         * Draws the next frame, then schedules the one after it for that frame's delay while
         * visible. A file that is missing or not a GIF leaves the screen black.
         */
        public void drawFrame() {
            if (holder == null) {
                return;
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.BLACK);
                    if (decoder != null && decoder.getFrameCount() > 0) {
                        // Moves to the next frame, wrapping after the last one, before that frame
                        // is read.
                        decoder.advance();
                        Bitmap frame = decoder.getNextFrame();
                        // The larger ratio makes the frame cover the screen, cropping one axis.
                        // For example, a 1080x1920 canvas and a 480x270 frame give max(2.25, 7.11)
                        // = 7.11, so the frame becomes about 3413x1920.
                        float scale = Math.max(canvas.getWidth() / (float) frame.getWidth(), canvas.getHeight() / (float) frame.getHeight());
                        // The frame is centred by translating before scaling, so the offset is in
                        // screen pixels. In the example above: (1080 − 3413) / 2 ≈ −1167
                        // horizontally and 0 vertically.
                        canvas.translate((canvas.getWidth() - frame.getWidth() * scale) / 2, (canvas.getHeight() - frame.getHeight() * scale) / 2);
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(frame, 0, 0, null);
                    }
                } finally {
                    // In finally, because a canvas that is locked but never posted would block the
                    // next lockCanvas.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // drawFrame is also called from surface and visibility callbacks, so removing first
            // keeps at most one runner queued.
            handler.removeCallbacks(drawRunner);
            if (visible) {
                // The frame's own delay, floored at 20 ms, so a delay of 0 plays at 20 ms. With no
                // frames it polls every 40 ms.
                handler.postDelayed(drawRunner, decoder != null && decoder.getFrameCount() > 0 ? Math.max(decoder.getNextDelay(), 20) : 40);
            }
        }
    }
}
