/*
 * Shared image resources and helpers: a list of ten texture PatternItems built once in a static
 * initializer, a table of font asset names, sampled decoding of drawable resources, and capture of
 * views into ARGB_8888 bitmaps. The capture methods catch Exception and OutOfMemoryError, and they
 * return null when the bitmap itself cannot be created.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import app.model.PatternItem;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

public class ImageUtils {
    public static ArrayList<PatternItem> entries = new ArrayList<>();
    static {
        // Filled in declaration order, textures1 through textures10, when the class loads, so
        // indexes 0 to 9 map to those drawables.
        for (int id : new int[]{R.drawable.textures1, R.drawable.textures2, R.drawable.textures3, R.drawable.textures4, R.drawable.textures5,
                R.drawable.textures6, R.drawable.textures7, R.drawable.textures8, R.drawable.textures9, R.drawable.textures10}) {
            entries.add(new PatternItem(id));
        }
    }
    public static Bitmap cachedBitmap = null;
    public static ArrayList<Object> pool = new ArrayList<>();
    /**
     * Eighteen asset file names, kept in this order.
     */
    public static String[] fontFiles = {"style1.ttf", "style2.ttf", "style3.ttf", "style4.TTF", "style5.ttf", "style6.ttf", "style7.ttf", "style8.ttf", "style9.ttf", "style10.ttf", "style11.ttf", "style12.ttf", "style13.ttf", "style14.ttf", "style15.ttf", "style16.ttf", "style17.ttf", "style19.ttf"};

    public static Bitmap decodeSampledBitmapResource(Resources resources, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass with inJustDecodeBounds reads only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int sampleSize = 1;
        // The smaller of the two rounded ratios wins. A 4000x3000 resource with a 1000x1000
        // request gives round(3.0) = 3 and round(4.0) = 4, so sampleSize is 3; for 1200x800 both
        // ratios round to 1.
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int round = Math.round((float) outHeight / reqHeight);
            int round2 = Math.round((float) outWidth / reqWidth);
            if (round < round2) {
                sampleSize = round;
            } else {
                sampleSize = round2;
            }
        }
        options.inSampleSize = (int) sampleSize;
        // inJustDecodeBounds must be reset here, or the second call would again return only
        // bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    public static Bitmap captureViews(View view,View view2) {
            Bitmap bitmap = null;
        try {
            // The bitmap is sized from the first view only; view2 then draws onto the same canvas
            // at its origin, on top of view.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            view2.draw(canvas);
        } catch (Exception | OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
        } catch (Exception | OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }
}
