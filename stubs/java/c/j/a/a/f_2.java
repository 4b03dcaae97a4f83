// Stand-in for the Android Image Cropper's CropImageOptions (written as c.j.a.a.f_2): how
// CropImageActivity crops. Parcelable, given in the bundle "CROP_IMAGE_EXTRA_BUNDLE" under
// "CROP_IMAGE_EXTRA_OPTIONS". Without a crop window (initialCropWindowRectangle null) the whole
// image is kept.
package c.j.a.a;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.d = CropImageView.d_2.values()[in.readInt()];
            options.initialCropWindowRectangle = in.readParcelable(Rect.class.getClassLoader());
            options.outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
            options.outputCompressQuality = in.readInt();
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };

    /** Guidelines. */
    public CropImageView.d_2 d = CropImageView.d_2.ON_TOUCH;
    /** The crop window in source-image pixels; null crops nothing away. */
    public Rect initialCropWindowRectangle;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    /** 0 to 100. */
    public int outputCompressQuality = 90;

    public f_2() {
    }

    /** validate: IllegalArgumentException when an option is out of range. */
    public void a() {
        if (d == null) {
            throw new IllegalArgumentException("Guidelines must be set");
        }
        if (outputCompressFormat == null) {
            throw new IllegalArgumentException("Output format must be set");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set quality value outside of 0-100");
        }
        if (initialCropWindowRectangle != null
                && (initialCropWindowRectangle.left < 0 || initialCropWindowRectangle.top < 0
                || initialCropWindowRectangle.width() <= 0 || initialCropWindowRectangle.height() <= 0)) {
            throw new IllegalArgumentException("Crop window must be a non-empty rectangle at non-negative offsets");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(d.ordinal());
        dest.writeParcelable(initialCropWindowRectangle, flags);
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
