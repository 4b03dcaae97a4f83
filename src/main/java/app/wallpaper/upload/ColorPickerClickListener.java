/*
 * Opens a dialog that lists the fragment's colours for the user to tick. On OK, it joins the
 * ticked items into the fragment's comma-separated colorIds and colorNames and shows the names on
 * screen. The ticked set lives in the static ColorAdapter.selectedColors, not in this class, so it
 * outlasts the dialog; UploadImageFragment clears it when its view is created. UploadImageRequest
 * later sends colorIds as cc_id.
 */
package app.wallpaper.upload;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.ColorAdapter;
import app.model.SavedItem;

import com.jalsano.hotsexybikinigirls.R;

public class ColorPickerClickListener implements View.OnClickListener {
    public final UploadImageFragment fragment;

    public ColorPickerClickListener(UploadImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        final Dialog dialog = new Dialog(this.fragment.getActivity());
        dialog.setContentView(R.layout.dialogcolor);
        dialog.setTitle(R.string.app_name);
        // ColorsResponseListener fills fragment.colors, so until that request returns, the list
        // handed to the adapter is empty.
        RecyclerView rv = dialog.findViewById(R.id.colorrv);
        rv.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity()));
        rv.setAdapter(new ColorAdapter(this.fragment.colors, this.fragment.getActivity()));
        Button bt = (Button) dialog.findViewById(R.id.okbtn);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("currentSelectedItems", ColorAdapter.selectedColors.size() + " ");
                // Both strings are rebuilt from scratch on each OK press, so unticking a colour
                // and pressing OK again drops it.
                ColorPickerClickListener.this.fragment.colorIds = "";
                ColorPickerClickListener.this.fragment.colorNames = "";
                for (SavedItem item : ColorAdapter.selectedColors) {
                    // For ticked items with ids 3 and 7, titled Red and Blue, the loop yields
                    // "3,7," and "Red,Blue,", and the trailing comma is removed below.
                    ColorPickerClickListener.this.fragment.colorIds = ColorPickerClickListener.this.fragment.colorIds + item.id + ",";
                    ColorPickerClickListener.this.fragment.colorNames = ColorPickerClickListener.this.fragment.colorNames + item.title + ",";
                }
                UploadImageFragment uploadImageFragment = ColorPickerClickListener.this.fragment;

                // This strips the text "null" that concatenating a null id or title produces, only
                // where it is a whole entry, so a real name keeps those letters.
                uploadImageFragment.colorIds = uploadImageFragment.colorIds.replaceAll("(?<![^,])null(?=,)", "");
                uploadImageFragment.colorNames = uploadImageFragment.colorNames.replaceAll("(?<![^,])null(?=,)", "");

                Log.e("currentSelectedItems", ColorPickerClickListener.this.fragment.colorIds);
                Toast.makeText(ColorPickerClickListener.this.fragment.getContext(), "Colors Selected", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // drop the trailing separator
                uploadImageFragment.colorNames = uploadImageFragment.colorNames.replaceAll(",$", "");
                uploadImageFragment.colorIds = uploadImageFragment.colorIds.replaceAll(",$", "");
                // These strings change only here, so what is uploaded as cc_id is the set that was
                // ticked at the last OK press.
                ColorPickerClickListener.this.fragment.selectedColorsText.setText("Selected Colors : " + ColorPickerClickListener.this.fragment.colorNames);
            }
        });
        dialog.show();
    }
}
