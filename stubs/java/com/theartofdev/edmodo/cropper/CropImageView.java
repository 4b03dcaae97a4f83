// Stand-in for the Android Image Cropper's CropImageView. The cropper is served by no registry;
// the code uses only two of its nested types: the crop result (b_2) and the guidelines mode (d_2).
// The cropping itself is done by CropImageActivity, which needs no view.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {

    private CropImageView() {
    }

    /** CropResult: the source (a), the cropped image written to a file (b), or the error (c). */
    public static class b_2 {

        /** Original (source) Uri. */
        public final Uri a;
        /** Uri of the cropped image, null when cropping failed. */
        public final Uri b;
        /** Why cropping failed, null when it succeeded. */
        public final Exception c;

        /**
         * Lacks the real CropResult's bitmap, crop rect and rotation.
         */
        public b_2(Uri originalUri, Uri uri, Exception error) {
            this.a = originalUri;
            this.b = uri;
            this.c = error;
        }
    }

    /** Guidelines: when the crop window shows its guidelines. */
    public enum d_2 {
        OFF,
        ON_TOUCH,
        ON
    }
}
