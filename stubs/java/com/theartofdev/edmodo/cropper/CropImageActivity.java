// Stand-in for the Android Image Cropper's CropImageActivity (declared in the app's manifest).
// It has no screen: on start it reads the source Uri and the options (c.j.a.a.f_2) from the
// bundle extra "CROP_IMAGE_EXTRA_BUNDLE" (keys "CROP_IMAGE_EXTRA_SOURCE",
// "CROP_IMAGE_EXTRA_OPTIONS"), crops the source image to the options' crop window (the whole image
// when there is none), writes the result to a file in the app's cache dir and finishes with
// RESULT_OK and "CROP_IMAGE_EXTRA_RESULT" = a c.j.a.a.d_2 whose b is the file's Uri. On failure it
// finishes with RESULT_ERROR_CODE (204) and the result's c holding the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import c.j.a.a.d_2;
import c.j.a.a.f_2;

public class CropImageActivity extends Activity {

    public static final String EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    public static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    public static final int RESULT_ERROR_CODE = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
        Uri source = null;
        f_2 options = null;
        if (bundle != null) {
            bundle.setClassLoader(f_2.class.getClassLoader());
            source = bundle.getParcelable(EXTRA_SOURCE);
            options = bundle.getParcelable(EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new f_2();
        }
        Intent data = new Intent();
        try {
            options.a();
            Uri output = crop(source, options);
            data.putExtra(EXTRA_RESULT, new d_2(source, output, null));
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(EXTRA_RESULT, new d_2(source, null, e));
            setResult(RESULT_ERROR_CODE, data);
        }
        finish();
    }

    private Uri crop(Uri source, f_2 options) throws IOException {
        if (source == null) {
            throw new IOException("No source image given");
        }
        Bitmap image;
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            image = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (image == null) {
            throw new IOException("Not an image: " + source);
        }
        Rect window = new Rect(0, 0, image.getWidth(), image.getHeight());
        // Only the crop window is applied; the options' rotation and requested output size are
        // ignored, unlike the real cropper.
        if (options.initialCropWindowRectangle != null
                && !window.intersect(options.initialCropWindowRectangle)) {
            throw new IOException("The crop window lies outside the image");
        }
        Bitmap cropped = window.width() == image.getWidth() && window.height() == image.getHeight()
                ? image
                : Bitmap.createBitmap(image, window.left, window.top, window.width(), window.height());
        String suffix = options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png"
                : options.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // The options' output Uri is ignored; the real activity writes there when one is set.
        File file = File.createTempFile("cropped", suffix, getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            if (!cropped.compress(options.outputCompressFormat, options.outputCompressQuality, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
