package com.jalsano.Utilities;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: plays the GIF whose path the GIF viewers store under "filepath" in the
 * "my_prefs" preferences, scaled to fill the screen.
 */
public class AleaService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    public class GifEngine extends Engine {
        public final Handler handler = new Handler();
        public final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };
        public Movie movie;
        public String moviePath;
        public long start;
        public boolean visible;

        /**
         * Decodes the stored file again only when the path has changed since the last decode.
         */
        public void loadMovie() {
            String path = getSharedPreferences("my_prefs", MODE_PRIVATE).getString("filepath", "");
            if (!path.equals(moviePath)) {
                moviePath = path;
                movie = Movie.decodeFile(path);
                start = 0;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                loadMovie();
                drawFrame();
            } else {
                handler.removeCallbacks(drawRunner);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunner);
        }

        /**
         * Draws the frame for the time elapsed since the first frame, then schedules the next one
         * while visible. A file that is missing or not a GIF leaves the screen black.
         */
        public void drawFrame() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    canvas.drawColor(Color.BLACK);
                    if (movie != null && movie.width() > 0 && movie.height() > 0) {
                        long now = SystemClock.uptimeMillis();
                        if (start == 0) start = now;
                        int duration = movie.duration() > 0 ? movie.duration() : 1000;
                        movie.setTime((int) ((now - start) % duration));
                        float scale = Math.max(canvas.getWidth() / (float) movie.width(), canvas.getHeight() / (float) movie.height());
                        canvas.translate((canvas.getWidth() - movie.width() * scale) / 2, (canvas.getHeight() - movie.height() * scale) / 2);
                        canvas.scale(scale, scale);
                        movie.draw(canvas, 0, 0);
                    }
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            handler.removeCallbacks(drawRunner);
            if (visible) {
                handler.postDelayed(drawRunner, 40);
            }
        }
    }
}
