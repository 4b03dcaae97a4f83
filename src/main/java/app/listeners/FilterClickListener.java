/*
 * Applies one of sixteen image filters to the edit screen's gallery image when a filter item is
 * clicked. Every click first issues AdManager.showAd, then reloads the activity's imageUri into
 * galleryImage with Glide, and for filterType 0 that reload is all that happens. For any other
 * value, a task runs on the UI thread 500 ms later. It reads the bitmap the view holds at that
 * moment and runs a RenderScript intrinsic into a new bitmap of the same size and config: a colour
 * matrix for 1 to 12, 15 and 16, or a 3x3 convolution for 13 and 14. It then puts that bitmap on
 * the view. Values outside 0 to 16 only reload the image, because no case matches them.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.View;
import android.widget.ImageView;

import com.jalsano.Activities.EditActivity;

import app.core.AdManager;

/**
 * One listener is bound to each filter item and keeps its holder and filterType for its whole
 * life. Nothing here is reset between clicks, so clicking the same item again reruns the same
 * reload and the same filter.
 */
public class FilterClickListener implements View.OnClickListener {
    /**
     * Only its activity field is used, and it is read fresh on every click and again inside the
     * delayed task, so both reads reach whatever EditActivity the adapter points to at that time.
     */
    public final EditActivity.EffectAdapter holder;
    /**
     * Selects the branch in onClick: 0 only restores the image from imageUri, 1 to 16 each pick
     * one filter case, and any other value restores the image and then matches no case.
     */
    public final int filterType;

    /**
     * Neither argument is checked, so a filterType with no matching case is accepted and later
     * does nothing beyond the reload.
     */
    public FilterClickListener(EditActivity.EffectAdapter holder, int filterType) {
        this.holder = holder;
        this.filterType = filterType;
    }

    @Override
    public void onClick(View v) {
        // The ad call is issued on every click, filterType 0 included, and before the Glide reload
        // starts.
        AdManager.showAd(holder.activity);
        // filterType 0 is the only value that posts no delayed task, so it just shows the image
        // from imageUri.
        if (this.filterType == 0) {
            // Loading from imageUri rather than keeping the current drawable lets the view return
            // to the source image, discarding any bitmap an earlier filter put there.
            com.bumptech.glide.Glide.with(holder.activity).load(holder.activity.imageUri).into(holder.activity.galleryImage);
        } else {
            // The reload comes first so a filter works on the source image rather than stacking on
            // an earlier filter's output. Glide delivers the image asynchronously, so this only
            // holds if the load has finished by the time the delayed task reads the view.
            com.bumptech.glide.Glide.with(holder.activity).load(holder.activity.imageUri).into(holder.activity.galleryImage);
            // Handler() with no argument binds to the current thread's Looper, which is the UI
            // thread for a click. All the RenderScript work and the copyTo therefore run on that
            // thread after at least 500 ms. This delay is the only ordering between the Glide
            // reload and the bitmap read; nothing waits for Glide to signal completion.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Every case repeats one sequence. It reads the view's bitmap, builds a
                    // script, wraps the bitmap in an input Allocation and makes an output of the
                    // same Type. It then runs the script, copies the result into a fresh bitmap,
                    // destroys the script and allocations, and shows the result. All cases share
                    // one switch scope, so each local needs its own numeric suffix to compile.
                    switch (filterType) {
                        // Case 1 worked through with opaque pixels: black (0,0,0,255) comes out
                        // white, because the 1 weights on alpha feed 255 into each colour. White
                        // (255,255,255,255) comes out near 0 in each colour, because the negative
                        // weights sum to about −1 and cancel the alpha term.
                        case 1:
                            // The cast requires the view's drawable to be a BitmapDrawable; any
                            // other drawable type throws ClassCastException inside the posted
                            // task. The bitmap obtained here is only read and is never written.
                            Bitmap bitmap = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity = holder.activity;
                            ImageView imageView = editActivity.galleryImage;

                            // RenderScript.create returns the process's one context, which
                            // stays; the script and allocations made on each click are destroyed
                            // once the result is copied out, which frees their native resources.
                            RenderScript rs = RenderScript.create(editActivity.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                            // The allocation's element comes from the bitmap's config and must
                            // match the U8_4 element the script was created with. An ARGB_8888
                            // bitmap provides that, so the source config is a precondition for
                            // forEach.
                            Allocation ain = Allocation.createFromBitmap(rs, bitmap);
                            // Taking the Type from ain gives the output the same width, height and
                            // element as the input, which forEach requires of its two allocations.
                            Allocation aOut = Allocation.createTyped(rs, ain.getType());

                            // Set the filter Matrix
                            float[] filter = new float[]{
                                    -0.33f, -0.33f, -0.33f, 1f,  // R
                                    -0.59f, -0.59f, -0.59f, 1f,  // G
                                    -0.11f, -0.11f, -0.11f, 1f,  // B
                                    1f, 1f, 1f, 1f  // A
                            };
                            // Matrix4f takes the first 16 floats of the array. The R/G/B/A labels
                            // only group them in fours; which input and output channels each slot
                            // joins follows Matrix4f's storage order.
                            Matrix4f color_matrix = new Matrix4f(filter);
                            // The matrix must be set before forEach runs. No add vector is set,
                            // and each U8 result is clamped to 0..255 when stored, so negative
                            // sums become 0 and large ones become 255.
                            theIntrinsic.setColorMatrix(color_matrix);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic.forEach(ain, aOut);
                            // copyTo needs outBitmap to match aOut in size and config, and both
                            // were derived from the source bitmap. The copy must come before the
                            // destroy calls below, because a destroyed allocation can no longer be
                            // read.
                            aOut.copyTo(outBitmap);
                            // The script and both allocations are created on each click and
                            // destroyed here, so nothing from one click is reused by the next.
                            theIntrinsic.destroy();
                            ain.destroy();
                            aOut.destroy();

                            // The view now shows the new bitmap while the one read earlier stays
                            // unchanged. The next filter click reloads from imageUri instead of
                            // starting from this result.
                            imageView.setImageBitmap(outBitmap);

                            break;
                        // Case 2 uses the intrinsic's built-in greyscale matrix rather than an
                        // array: R, G and B of each output pixel come out equal, and alpha is
                        // copied unchanged.
                        case 2:
                            Bitmap bitmap2 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity2 = holder.activity;
                            ImageView imageView2 = editActivity2.galleryImage;

                            RenderScript rs2 = RenderScript.create(editActivity2.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic2 = ScriptIntrinsicColorMatrix.create(rs2, Element.U8_4(rs2));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap2 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), bitmap2.getConfig());
                            Allocation ain2 = Allocation.createFromBitmap(rs2, bitmap2);
                            Allocation aOut2 = Allocation.createTyped(rs2, ain2.getType());

                            // setGreyscale replaces the whole matrix, so no Matrix4f is needed
                            // here; a later setColorMatrix call on this script would overwrite it.
                            theIntrinsic2.setGreyscale();

                            theIntrinsic2.forEach(ain2, aOut2);
                            aOut2.copyTo(outBitmap2);
                            theIntrinsic2.destroy();
                            ain2.destroy();
                            aOut2.destroy();

                            imageView2.setImageBitmap(outBitmap2);

                            break;
                        // Case 3 has weights only on the diagonal and 1 for alpha, so channels do
                        // not mix. Red becomes 0, green is scaled by 0.78 (200 gives 156), and
                        // blue and alpha pass through unchanged.
                        case 3:
                            Bitmap bitmap3 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity3 = holder.activity;
                            ImageView imageView3 = editActivity3.galleryImage;

                            RenderScript rs3 = RenderScript.create(editActivity3.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic3 = ScriptIntrinsicColorMatrix.create(rs3, Element.U8_4(rs3));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap3 = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), bitmap3.getConfig());
                            Allocation ain3 = Allocation.createFromBitmap(rs3, bitmap3);
                            Allocation aOut3 = Allocation.createTyped(rs3, ain3.getType());

                            // Set the filter Matrix
                            float[] filter3 = new float[]{
                                    0f, 0f, 0f, 0f,  // R
                                    0f, 0.78f , 0f, 0f,  // G
                                    0f, 0f, 1f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix3 = new Matrix4f(filter3);
                            theIntrinsic3.setColorMatrix(color_matrix3);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic3.forEach(ain3, aOut3);
                            aOut3.copyTo(outBitmap3);
                            theIntrinsic3.destroy();
                            ain3.destroy();
                            aOut3.destroy();

                            imageView3.setImageBitmap(outBitmap3);
                            break;
                        // Case 4 is also diagonal-only, scaling each channel on its own and
                        // leaving alpha as it is. A grey pixel (200,200,200) becomes (60,130,98),
                        // since 200 × 0.3 = 60, 200 × 0.65 = 130 and 200 × 0.49 = 98.
                        case 4:
                            Bitmap bitmap4 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity4 = holder.activity;
                            ImageView imageView4 = editActivity4.galleryImage;

                            RenderScript rs4 = RenderScript.create(editActivity4.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic4 = ScriptIntrinsicColorMatrix.create(rs4, Element.U8_4(rs4));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap4 = Bitmap.createBitmap(bitmap4.getWidth(), bitmap4.getHeight(), bitmap4.getConfig());
                            Allocation ain4 = Allocation.createFromBitmap(rs4, bitmap4);
                            Allocation aOut4 = Allocation.createTyped(rs4, ain4.getType());

                            // Set the filter Matrix
                            float[] filter4 = new float[]{
                                    0.3f, 0f, 0f, 0f,  // R
                                    0f, 0.65f , 0f, 0f,  // G
                                    0f, 0f, 0.49f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix4 = new Matrix4f(filter4);
                            theIntrinsic4.setColorMatrix(color_matrix4);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic4.forEach(ain4, aOut4);
                            aOut4.copyTo(outBitmap4);
                            theIntrinsic4.destroy();
                            ain4.destroy();
                            aOut4.destroy();

                            imageView4.setImageBitmap(outBitmap4);
                            break;
                        // In case 5, slot 15 is 1 and the other six alpha slots are 0, so alpha
                        // copies through. Each column of the 3x3 colour block sums to about 1.06,
                        // for example −0.3597 + 1.5668 − 0.1471 ≈ 1.06.
                        case 5:
                            Bitmap bitmap5 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity5 = holder.activity;
                            ImageView imageView5 = editActivity5.galleryImage;

                            RenderScript rs5 = RenderScript.create(editActivity5.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic5 = ScriptIntrinsicColorMatrix.create(rs5, Element.U8_4(rs5));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap5 = Bitmap.createBitmap(bitmap5.getWidth(), bitmap5.getHeight(), bitmap5.getConfig());
                            Allocation ain5 = Allocation.createFromBitmap(rs5, bitmap5);
                            Allocation aOut5 = Allocation.createTyped(rs5, ain5.getType());

                            // Set the filter Matrix
                            float[] filter5 = new float[]{
                                    -0.3597053f ,  0.37725273f, 0.66384166f, 0f,  // R
                                    1.5668082f , 0.4566682f , 1.1261392f, 0f,  // G
                                    -0.14710288f, 0.22607906f,-0.7299808f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix5 = new Matrix4f(filter5);
                            theIntrinsic5.setColorMatrix(color_matrix5);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic5.forEach(ain5, aOut5);
                            aOut5.copyTo(outBitmap5);
                            theIntrinsic5.destroy();
                            ain5.destroy();
                            aOut5.destroy();

                            imageView5.setImageBitmap(outBitmap5);
                            break;
                        // In case 6, slot 15 is 0.9 and the other alpha slots are non-zero, so
                        // output alpha is not a copy of the input. An opaque black pixel
                        // (0,0,0,255) comes out with alpha 255 × 0.9 ≈ 229, which is partly
                        // transparent.
                        case 6:
                            Bitmap bitmap6 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity6 = holder.activity;
                            ImageView imageView6 = editActivity6.galleryImage;

                            RenderScript rs6 = RenderScript.create(editActivity6.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic6 = ScriptIntrinsicColorMatrix.create(rs6, Element.U8_4(rs6));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap6 = Bitmap.createBitmap(bitmap6.getWidth(), bitmap6.getHeight(), bitmap6.getConfig());
                            Allocation ain6 = Allocation.createFromBitmap(rs6, bitmap6);
                            Allocation aOut6 = Allocation.createTyped(rs6, ain6.getType());

                            // Set the filter Matrix
                            float[] filter6 = new float[]{
                                    1.2f ,  0.1f, 0.2f, 0.7f,  // R
                                    0.7f , 1.0f , 0.0f, -0.5f,  // G
                                    -0.7f, 0.2f ,0.5f, 1.3f,  // B
                                    0f, -0.1f, 0f, 0.9f  // A
                            };
                            Matrix4f color_matrix6 = new Matrix4f(filter6);
                            theIntrinsic6.setColorMatrix(color_matrix6);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic6.forEach(ain6, aOut6);
                            aOut6.copyTo(outBitmap6);
                            theIntrinsic6.destroy();
                            ain6.destroy();
                            aOut6.destroy();

                            imageView6.setImageBitmap(outBitmap6);
                            break;
                        // Case 7 puts 11.91 in the alpha slot. Even counting the only negative
                        // weight near it, 255 × 11.91 ≈ 3037 minus 0.34 × 255 ≈ 87 is still far
                        // above 255. Opaque pixels therefore stay at alpha 255 after clamping.
                        case 7:
                            Bitmap bitmap7 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity7 = holder.activity;
                            ImageView imageView7 = editActivity7.galleryImage;

                            RenderScript rs7 = RenderScript.create(editActivity7.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic7 = ScriptIntrinsicColorMatrix.create(rs7, Element.U8_4(rs7));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap7 = Bitmap.createBitmap(bitmap7.getWidth(), bitmap7.getHeight(), bitmap7.getConfig());
                            Allocation ain7 = Allocation.createFromBitmap(rs7, bitmap7);
                            Allocation aOut7 = Allocation.createTyped(rs7, ain7.getType());

                            // Set the filter Matrix
                            float[] filter7 = new float[]{
                                    1.229946f ,  0.020952377f, 0.38324407f, 0f,  // R
                                    0.45013890f , 1.1873742f , -0.10693325f, -0.34008488f,  // G
                                    .13167344f, 1.0636892f ,0f, 0f,  // B
                                    0f, 0f, 11.91f, 11.91f,  // A
                                    11.91f, 0f  // beyond the 16 values Matrix4f reads
                            };
                            Matrix4f color_matrix7 = new Matrix4f(filter7);
                            theIntrinsic7.setColorMatrix(color_matrix7);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic7.forEach(ain7, aOut7);
                            aOut7.copyTo(outBitmap7);
                            theIntrinsic7.destroy();
                            ain7.destroy();
                            aOut7.destroy();

                            imageView7.setImageBitmap(outBitmap7);
                            break;
                        // Case 8 scales R, G and B by 1.44 and copies alpha. A value of 100
                        // becomes 144, and anything above about 177 (255 / 1.44) passes 255 and
                        // clamps there.
                        case 8:
                            Bitmap bitmap8 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity8 = holder.activity;
                            ImageView imageView8 = editActivity8.galleryImage;

                            RenderScript rs8 = RenderScript.create(editActivity8.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic8 = ScriptIntrinsicColorMatrix.create(rs8, Element.U8_4(rs8));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap8 = Bitmap.createBitmap(bitmap8.getWidth(), bitmap8.getHeight(), bitmap8.getConfig());
                            Allocation ain8 = Allocation.createFromBitmap(rs8, bitmap8);
                            Allocation aOut8 = Allocation.createTyped(rs8, ain8.getType());

                            // Set the filter Matrix
                            float[] filter8 = new float[]{
                                    1.44f , 0f, 0f, 0f,  // R
                                    0f , 1.44f , 0f, 0f,  // G
                                    0f, 0f ,1.44f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix8 = new Matrix4f(filter8);
                            theIntrinsic8.setColorMatrix(color_matrix8);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic8.forEach(ain8, aOut8);
                            aOut8.copyTo(outBitmap8);
                            theIntrinsic8.destroy();
                            ain8.destroy();
                            aOut8.destroy();

                            imageView8.setImageBitmap(outBitmap8);
                            break;
                        // Case 9 has diagonal weights of −2, −2 and −1, so most colour outputs
                        // fall below 0 and clamp. A pure red pixel (255,0,0,255) comes out with
                        // red 0, because its red term alone is −510.
                        case 9:
                            Bitmap bitmap9 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity9 = holder.activity;
                            ImageView imageView9 = editActivity9.galleryImage;

                            RenderScript rs9 = RenderScript.create(editActivity9.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic9 = ScriptIntrinsicColorMatrix.create(rs9, Element.U8_4(rs9));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap9 = Bitmap.createBitmap(bitmap9.getWidth(), bitmap9.getHeight(), bitmap9.getConfig());
                            Allocation ain9 = Allocation.createFromBitmap(rs9, bitmap9);
                            Allocation aOut9 = Allocation.createTyped(rs9, ain9.getType());

                            // Set the filter Matrix
                            float[] filter9 = new float[]{
                                    -2f, -1f, 1f, -2f,  // R
                                    0f, -2f , 0f, 1f,  // G
                                    0f, 0f ,-1f, 1f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix9 = new Matrix4f(filter9);
                            theIntrinsic9.setColorMatrix(color_matrix9);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic9.forEach(ain9, aOut9);
                            aOut9.copyTo(outBitmap9);
                            theIntrinsic9.destroy();
                            ain9.destroy();
                            aOut9.destroy();

                            imageView9.setImageBitmap(outBitmap9);
                            break;
                        // Case 10 leaves red and green weights at 1 and raises blue to 1.3. A pure
                        // blue pixel with blue 200 gives 260 in blue, which clamps to 255.
                        case 10:
                            Bitmap bitmap10 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity10 = holder.activity;
                            ImageView imageView10 = editActivity10.galleryImage;

                            RenderScript rs10 = RenderScript.create(editActivity10.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic10 = ScriptIntrinsicColorMatrix.create(rs10, Element.U8_4(rs10));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap10 = Bitmap.createBitmap(bitmap10.getWidth(), bitmap10.getHeight(), bitmap10.getConfig());
                            Allocation ain10 = Allocation.createFromBitmap(rs10, bitmap10);
                            Allocation aOut10 = Allocation.createTyped(rs10, ain10.getType());

                            // Set the filter Matrix
                            float[] filter10 = new float[]{
                                    1.0f , 0f, 0.1f, -0.1f,  // R
                                    0f , 1f , 0.2f, 0f,  // G
                                    0f, 0f, 1.3f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix10 = new Matrix4f(filter10);
                            theIntrinsic10.setColorMatrix(color_matrix10);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic10.forEach(ain10, aOut10);
                            aOut10.copyTo(outBitmap10);
                            theIntrinsic10.destroy();
                            ain10.destroy();
                            aOut10.destroy();

                            imageView10.setImageBitmap(outBitmap10);
                            break;
                        // Case 11 copies alpha unchanged, since its alpha slots form the identity.
                        // Each column of the 3x3 colour block sums to 1.0, for example 1.728147 +
                        // 0.28937826 − 1.0175253 ≈ 1.0; changing one entry breaks that balance.
                        case 11:
                            Bitmap bitmap11 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity11 = holder.activity;
                            ImageView imageView11 = editActivity11.galleryImage;

                            RenderScript rs11 = RenderScript.create(editActivity11.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic11 = ScriptIntrinsicColorMatrix.create(rs11, Element.U8_4(rs11));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap11 = Bitmap.createBitmap(bitmap11.getWidth(), bitmap11.getHeight(), bitmap11.getConfig());
                            Allocation ain11 = Allocation.createFromBitmap(rs11, bitmap11);
                            Allocation aOut11 = Allocation.createTyped(rs11, ain11.getType());

                            // Set the filter Matrix
                            float[] filter11 = new float[]{
                                    1.728147f , -0.4121050f, 0.5411450f, 0f,  // R
                                    0.28937826f , 1.1883553f , -1.1763717f, 0f,  // G
                                    -1.0175253f, 0.22374965f,1.6352267f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix11 = new Matrix4f(filter11);
                            theIntrinsic11.setColorMatrix(color_matrix11);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic11.forEach(ain11, aOut11);
                            aOut11.copyTo(outBitmap11);
                            theIntrinsic11.destroy();
                            ain11.destroy();
                            aOut11.destroy();

                            imageView11.setImageBitmap(outBitmap11);
                            break;
                        // All nine colour weights in case 12 are positive, so no colour output can
                        // drop below 0. The alpha slots form the identity, so alpha passes through
                        // unchanged.
                        case 12:
                            Bitmap bitmap12 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity12 = holder.activity;
                            ImageView imageView12 = editActivity12.galleryImage;

                            RenderScript rs12 = RenderScript.create(editActivity12.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic12 = ScriptIntrinsicColorMatrix.create(rs12, Element.U8_4(rs12));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap12 = Bitmap.createBitmap(bitmap12.getWidth(), bitmap12.getHeight(), bitmap12.getConfig());
                            Allocation ain12 = Allocation.createFromBitmap(rs12, bitmap12);
                            Allocation aOut12 = Allocation.createTyped(rs12, ain12.getType());

                            // Set the filter Matrix
                            float[] filter12= new float[]{
                                    0.309f , 0.4090f, 0.3090f, 0f,  // R
                                    0.6090f , 0.3090f , 0.409f, 0f,  // G
                                    0.420f, 0.420f,0.20f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix12 = new Matrix4f(filter12);
                            theIntrinsic12.setColorMatrix(color_matrix12);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic12.forEach(ain12, aOut12);
                            aOut12.copyTo(outBitmap12);
                            theIntrinsic12.destroy();
                            ain12.destroy();
                            aOut12.destroy();

                            imageView12.setImageBitmap(outBitmap12);
                            break;
                        // Case 13 is a 3x3 convolution whose nine coefficients sum to 1 (−2 − 1 −
                        // 1 + 1 + 1 + 1 + 2 = 1). A flat area at 100 therefore stays 100, while
                        // neighbours that differ along the kernel's diagonal push the result up or
                        // down.
                        case 13:
                            Bitmap bitmap13 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity13 = holder.activity;
                            ImageView imageView13 = editActivity13.galleryImage;

                            RenderScript rs13 = RenderScript.create(editActivity13.getApplicationContext());

                            // Create an Intrinsic Convolve 3x3 Script
                            ScriptIntrinsicConvolve3x3 script13 = ScriptIntrinsicConvolve3x3.create(rs13, Element.U8_4(rs13));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap13 = Bitmap.createBitmap(bitmap13.getWidth(), bitmap13.getHeight(), bitmap13.getConfig());
                            Allocation ain13 = Allocation.createFromBitmap(rs13, bitmap13);
                            Allocation aOut13 = Allocation.createTyped(rs13, ain13.getType());

                            // Set the filter Matrix
                            float[] filter13= new float[]{
                                    -2f , -1f, 0f,
                                    -1f , 1f , 1f,
                                     0f, 1f,2f
                            };
                            // This script takes its input through setInput rather than through
                            // forEach, so setInput must run before forEach. The nine coefficients
                            // are given row by row.
                            script13.setInput(ain13);
                            script13.setCoefficients(filter13);

                            // Run the script and save it back in the ouput allocation
                            script13.forEach(aOut13);
                            aOut13.copyTo(outBitmap13);
                            script13.destroy();
                            ain13.destroy();
                            aOut13.destroy();

                            imageView13.setImageBitmap(outBitmap13);
                            break;
                        // Case 14's coefficients sum to 1.7 (0.7 + 0.3 + 0.7), so a flat area at
                        // 100 becomes 170. Any flat value above about 150 (255 / 1.7) saturates at
                        // 255.
                        case 14:
                            Bitmap bitmap14 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity14 = holder.activity;
                            ImageView imageView14 = editActivity14.galleryImage;

                            RenderScript rs14 = RenderScript.create(editActivity14.getApplicationContext());

                            // Create an Intrinsic Convolve 3x3 Script
                            ScriptIntrinsicConvolve3x3 script14 = ScriptIntrinsicConvolve3x3.create(rs14, Element.U8_4(rs14));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap14 = Bitmap.createBitmap(bitmap14.getWidth(), bitmap14.getHeight(), bitmap14.getConfig());
                            Allocation ain14 = Allocation.createFromBitmap(rs14, bitmap14);
                            Allocation aOut14 = Allocation.createTyped(rs14, ain14.getType());

                            // Set the filter Matrix
                            float[] filter14= new float[]{
                                    0.2f , 0.3f, 0.2f,
                                    0.1f , 0.1f , 0.1f,
                                    0.2f, 0.3f,0.2f
                            };
                            script14.setInput(ain14);
                            script14.setCoefficients(filter14);

                            // Run the script and save it back in the ouput allocation
                            script14.forEach(aOut14);
                            aOut14.copyTo(outBitmap14);
                            script14.destroy();
                            ain14.destroy();
                            aOut14.destroy();

                            imageView14.setImageBitmap(outBitmap14);
                            break;
                        // Case 15 copies alpha unchanged. Each column of its 3x3 colour block sums
                        // to about 1.56, for example 2.1027913 + 0.22289757 − 0.7656889 ≈ 1.56.
                        case 15:
                            Bitmap bitmap15 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity15 = holder.activity;
                            ImageView imageView15 = editActivity15.galleryImage;

                            RenderScript rs15 = RenderScript.create(editActivity15.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic15 = ScriptIntrinsicColorMatrix.create(rs15, Element.U8_4(rs15));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap15 = Bitmap.createBitmap(bitmap15.getWidth(), bitmap15.getHeight(), bitmap15.getConfig());
                            Allocation ain15 = Allocation.createFromBitmap(rs15, bitmap15);
                            Allocation aOut15 = Allocation.createTyped(rs15, ain15.getType());

                            // Set the filter Matrix
                            float[] filter15 = new float[]{
                                    2.1027913f , -0.29821262f, 0.42128146f, 0f,  // R
                                    0.22289757f , 1.687012f , -0.8834213f, 0f,  // G
                                    -0.7656889f, 0.17120072f,2.0221398f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix15 = new Matrix4f(filter15);
                            theIntrinsic15.setColorMatrix(color_matrix15);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic15.forEach(ain15, aOut15);
                            aOut15.copyTo(outBitmap15);
                            theIntrinsic15.destroy();
                            ain15.destroy();
                            aOut15.destroy();

                            imageView15.setImageBitmap(outBitmap15);
                            break;
                        // Case 16 copies alpha unchanged. Each column of its 3x3 colour block sums
                        // to about 0.9, for example 1.2748853 + 0.32366425 − 0.6985495 ≈ 0.9.
                        case 16:
                            Bitmap bitmap16 = ((BitmapDrawable) holder.activity.galleryImage.getDrawable()).getBitmap();
                            EditActivity editActivity16 = holder.activity;
                            ImageView imageView16 = editActivity16.galleryImage;

                            RenderScript rs16 = RenderScript.create(editActivity16.getApplicationContext());

                            // Create an Intrinsic Color Matrix Script
                            ScriptIntrinsicColorMatrix theIntrinsic16 = ScriptIntrinsicColorMatrix.create(rs16, Element.U8_4(rs16));

                            // Create the input/ouput Allocations
                            Bitmap outBitmap16 = Bitmap.createBitmap(bitmap16.getWidth(), bitmap16.getHeight(), bitmap16.getConfig());
                            Allocation ain16 = Allocation.createFromBitmap(rs16, bitmap16);
                            Allocation aOut16 = Allocation.createTyped(rs16, ain16.getType());

                            // Set the filter Matrix
                            float[] filter16 = new float[]{
                                    1.2748853f , -0.22851132f, 0.44108868f, 0f,  // R
                                    0.32366425f , 0.9551408f , -0.7059358f, 0f,  // G
                                    -0.6985495f, 0.17337048f,1.164847f, 0f,  // B
                                    0f, 0f, 0f, 1f  // A
                            };
                            Matrix4f color_matrix16 = new Matrix4f(filter16);
                            theIntrinsic16.setColorMatrix(color_matrix16);

                            // Run the script and save it back in the ouput allocation
                            theIntrinsic16.forEach(ain16, aOut16);
                            aOut16.copyTo(outBitmap16);
                            theIntrinsic16.destroy();
                            ain16.destroy();
                            aOut16.destroy();

                            imageView16.setImageBitmap(outBitmap16);
                            // Values above 16 reach the end of the switch without a match, so the
                            // view keeps only the Glide reload from onClick.
                            break;
                    }
                }
            }, 500);
        }
    }
}
