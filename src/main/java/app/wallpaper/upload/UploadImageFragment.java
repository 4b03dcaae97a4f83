/*
 * Shows a form for uploading one image with a name, description, category and one or more colours,
 * and sends it as a multipart POST. When the view is created, it wires the views and queues two
 * GET requests whose listeners fill the colour list and the category spinner. The browse button
 * picks an image, which onActivityResult previews and marks as selected. Submit checks the form,
 * shows a blocking progress dialog and queues an UploadImageRequest, which reads the form fields
 * and image bytes back from this fragment's public fields; the upload listeners close the dialog.
 */
package app.wallpaper.upload;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import app.core.AdManager;
import app.categories.ColorAdapter;
import app.listeners.VolleyManager;
import app.model.SavedItem;
import app.util.ApiConfig;
import app.util.UserPrefs;

import com.jalsano.Activities.SplashActivity;
import com.jalsano.Utilities.AppController;
import com.jalsano.hotsexybikinigirls.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listener and request classes in this package read and write these public fields directly;
 * for example, ColorPickerClickListener sets colorIds and UploadImageRequest reads it.
 */
public class UploadImageFragment extends Fragment {
    public ArrayAdapter adapter;
    public Spinner categorySpinner;
    /**
     * Index 0 holds the placeholder "Select a Category", and each later entry has the form "name -
     * id".
     */
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<SavedItem> colors = new ArrayList<>();
    public String colorIds = "";
    public String colorNames = "";
    /**
     * Set to true only in onActivityResult after the chosen image decodes; while it is false,
     * submit does nothing.
     */
    public Boolean imageSelected = false;
    public EditText imageNameInput;
    public Uri imageUri;
    public ProgressDialog progressDialog;
    public Button selectColorButton;
    public TextView selectedColorsText;
    public Button browseButton;
    public Button submitButton;
    public TextView descriptionText;
    public ImageView imagePreview;
    public TextView pathText;

    public UserPrefs userSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_upload_image, container, false);

        userSession = new UserPrefs(getActivity());
        // A new form starts with no colour ticked.
        ColorAdapter.selectedColors.clear();
        // The dialog cannot be cancelled, so it stays up until UploadResponseListener or
        // UploadErrorListener dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        selectColorButton = view.findViewById(R.id.selectcolorbtn);
        selectedColorsText = view.findViewById(R.id.selectcolortv);
        categorySpinner = (Spinner) view.findViewById(R.id.spinner2list);
        imagePreview = (ImageView) view.findViewById(R.id.imagetoupload);
        submitButton = (Button) view.findViewById(R.id.submitbtn);
        pathText = (TextView) view.findViewById(R.id.uripathtv);
        browseButton = (Button) view.findViewById(R.id.browsebtn);
        imageNameInput = (EditText) view.findViewById(R.id.tvimagename);
        descriptionText = (TextView) view.findViewById(R.id.imagedescriptiontv);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SplashActivity.disablefor1sec(submitButton);
                AdManager.showAd(getContext());
                // Without a selected image, the click shows no message and sends nothing.
                if (imageSelected) {
                    // Checks run in the order name, colour, description, category, and only the
                    // first one that fails shows a toast.
                    Boolean validated = false;
                    if (imageNameInput.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "Please Enter Image Name", Toast.LENGTH_SHORT).show();
                    } else if (ColorAdapter.selectedColors.size() == 0) {
                        Toast.makeText(getActivity(), "Please Select Atleast 1 colorasr", Toast.LENGTH_SHORT).show();
                    } else if (descriptionText.getText().toString().equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Please Enter Description", Toast.LENGTH_SHORT).show();
                    } else if (categorySpinner.getSelectedItemPosition() <= 0) {
                        Toast.makeText(getActivity(), "Please Select a Category", Toast.LENGTH_SHORT).show();
                    } else {
                        validated = true;
                    }

                    if (validated) {
                        progressDialog.show();
                        String catId;
                        // spinner items have the form "name - id"
                        String catNum = categorySpinner.getSelectedItem().toString();
                        // For "Nature - 12" the split gives ["Nature ", " 12"], and removing
                        // spaces from the last part yields "12", also for a name containing '-'.
                        // The placeholder "Select a Category" was refused above.
                        String[] stringSplit = catNum.split("-");

                        catId = stringSplit[0];
                        catId = stringSplit[stringSplit.length - 1].replace(" ", "");

                        UploadImageRequest mm = new UploadImageRequest(UploadImageFragment.this,
                                Request.Method.POST, ApiConfig.baseUrl + "image_upload", new UploadResponseListener(UploadImageFragment.this),
                                new UploadErrorListener(UploadImageFragment.this), catId);
                        // A 100000 ms timeout with one retry allows up to two attempts, and the
                        // 1.0 backoff multiplier raises the second attempt's timeout to 200000 ms.
                        mm.setRetryPolicy(new DefaultRetryPolicy(100000, 1, 1.0f));
                        // The upload goes through VolleyManager's queue, while the two GET
                        // requests below go through AppController's.
                        VolleyManager.getInstance(getActivity()).getRequestQueue().add(mm);
                    }
                }
            }
        });
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                SplashActivity.disablefor1sec(browseButton);
                AdManager.showAd(getContext());
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // onActivityResult matches the request code 1234 to recognise the result of this
                // image pick.
                startActivityForResult(Intent.createChooser(intent, "Select Image"), 1234);
            }
        });
        // The placeholder is added before the category request is queued, so it stays at index 0
        // ahead of every fetched category.
        this.categories.add("Select a Category");

        Request colorsRequest = new StringRequest(Request.Method.GET, ApiConfig.baseUrl + "get_color_details", new ColorsResponseListener(UploadImageFragment.this), new ColorsErrorListener(UploadImageFragment.this));

        // A 5000 ms timeout with one retry; with the 1.0 multiplier, the retry waits 10000 ms.
        colorsRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(colorsRequest);

        selectColorButton.setOnClickListener(new ColorPickerClickListener(UploadImageFragment.this));
        // The category reply is handled inline: each entry becomes "name - cid", so cid 12 named
        // Nature gives "Nature - 12", which submit splits back into "12".
        Request subcategoryRequest = new StringRequest(Request.Method.GET, ApiConfig.baseUrl + "get_img_cat?api_key=API_KEY_PLACEHOLDER", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("RESPONSE", response);
                try {
                    JSONArray jSONArray = new JSONObject(response).getJSONArray("video-status-image");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String cid = "" + jSONObject.getInt("cid");
                        String name = jSONObject.getString("category_name");
                        jSONObject.getString("cat_image");

                        String fullName = name + " - " + cid;
                        UploadImageFragment.this.categories.add(fullName);

                        try {
                            // A new adapter over the same list is built after each entry, so the
                            // spinner shows the categories read so far; any exception here is
                            // swallowed and the loop goes on.
                            UploadImageFragment.this.adapter = new ArrayAdapter(UploadImageFragment.this.getActivity(), android.R.layout.simple_spinner_item, UploadImageFragment.this.categories);
                            UploadImageFragment.this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            UploadImageFragment.this.categorySpinner.setAdapter(UploadImageFragment.this.adapter);
                        } catch (Exception e) {
                        }
                    }
                } catch (JSONException e2) {
                    // A parse error stops the loop, and categories added before it stay in the
                    // list and the spinner.
                    e2.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("tagg", "Error: " + error.getMessage());
                Toast.makeText(UploadImageFragment.this.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        subcategoryRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(subcategoryRequest);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with another request code or with no Uri is ignored, leaving the previous
        // choice in place.
        if (requestCode == 1234 && data != null && data.getData() != null) {
            Uri path = data.getData();
            // imageUri is stored before decoding, so if getBitmap fails, the new Uri is kept while
            // imageSelected and the preview keep their earlier values.
            this.imageUri = path;
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), path);
                this.imagePreview.setImageBitmap(bitmap);
                TextView textView = this.pathText;
                textView.setText("PATH : " + path);
                imageSelected = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the image at uri and recompresses it as JPEG at quality 70, returning the bytes that
     * UploadImageRequest.getByteData sends; an IOException while opening, reading or closing
     * returns null.
     */
    public byte[] getImageBytes(Uri uri) {
        byte[] b2 = null;
        // try-with-resources closes the stream on both the success and the exception path.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap1 = BitmapFactory.decodeStream(in);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            b2 = byteArrayOutputStream.toByteArray();
            return b2;
        } catch (IOException e) {
            e.printStackTrace();
            return b2;
        }
    }
}
