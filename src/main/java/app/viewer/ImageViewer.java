/*
 * Opens a fullscreen black dialog holding one ImageView that Glide fills from the file; tapping
 * the image dismisses the dialog.
 */
package app.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows a saved image file full screen over the activity; a tap closes it.
 */
public class ImageViewer {
    public static void open(String path, Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        // Scales the whole picture to fit the screen while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // Glide loads asynchronously, so the dialog may show before the picture appears.
        Glide.with(activity).load(new File(path)).into(imageView);
        dialog.show();
    }
}
