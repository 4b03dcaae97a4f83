// Stand-in for the Android Image Cropper's CropImage.ActivityResult (written as c.j.a.a.d_2): the
// crop result CropImageActivity returns under CropImageActivity.EXTRA_RESULT
// ("CROP_IMAGE_EXTRA_RESULT"); Parcelable so it travels in the result Intent.
package c.j.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class d_2 extends CropImageView.b_2 implements Parcelable {

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            Uri original = in.readParcelable(Uri.class.getClassLoader());
            Uri uri = in.readParcelable(Uri.class.getClassLoader());
            Exception error = (Exception) in.readSerializable();
            return new d_2(original, uri, error);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };

    public d_2(Uri originalUri, Uri uri, Exception error) {
        super(originalUri, uri, error);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(a, flags);
        dest.writeParcelable(b, flags);
        dest.writeSerializable(c);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
