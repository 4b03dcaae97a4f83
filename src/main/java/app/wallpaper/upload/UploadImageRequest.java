/*
 * A multipart upload request built by UploadImageFragment's submit handler. It holds only the
 * category id itself and reads the form text and image from the fragment whenever its parameter
 * and byte-data methods are called.
 */
package app.wallpaper.upload;

import app.listeners.MultipartRequest;
import app.util.UserPrefs;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public class UploadImageRequest extends MultipartRequest {
    public final String categoryId;
    public final UploadImageFragment owner;

    public UploadImageRequest(UploadImageFragment owner, int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener, String categoryId) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.categoryId = categoryId;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        map.put("cid", this.categoryId);
        map.put("cc_id", this.owner.colorIds);
        UserPrefs userPrefs = this.owner.userSession;
        map.put("user_id", UserPrefs.getUserId());
        map.put("description", this.owner.descriptionText.getText().toString());
        map.put("image_name", this.owner.imageNameInput.getText().toString());
        return map;
    }

    @Override
    public Map<String, MultipartRequest.DataPart> getByteData() {
        Map<String, MultipartRequest.DataPart> imageMap = new HashMap<>();
        byte[] imageData = this.owner.getImageBytes(this.owner.imageUri);
        long currentTimeMillis = System.currentTimeMillis();
        imageMap.put("image", new MultipartRequest.DataPart(currentTimeMillis + ".png", imageData, "image/jpeg"));
        return imageMap;
    }
}
