/*
 * Shows every sticker drawable from ApiConfig.stickerIds in a grid and hands the index of the
 * tapped one back to the caller as an activity result. The inline BaseAdapter reads the array on
 * each call, so its count and images follow ApiConfig directly. The click listener packs the
 * position together with the category tag before finishing.
 */
package com.jalsano.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ApiConfig;

import com.jalsano.hotsexybikinigirls.R;

/**
 * The stickers of ApiConfig.stickerIds; a tap returns its index to EditActivity (category "1").
 */
public class SmileyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Stickers");
        GridView grid = (GridView) findViewById(R.id.smileygv);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ApiConfig.stickerIds.length;
            }

            @Override
            public Object getItem(int position) {
                return ApiConfig.stickerIds[position];
            }

            @Override
            public long getItemId(int position) {
                // The id is the position, which is the same index returned on a tap.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the grid supplies one; the cast holds because this
                // adapter only creates ImageViews.
                ImageView image = convertView == null ? new ImageView(SmileyActivity.this) : (ImageView) convertView;
                // Each cell fills its column width and is 200 pixels tall; the padding below is
                // also in raw pixels, not dp.
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                image.setPadding(16, 16, 16, 16);
                image.setImageResource(ApiConfig.stickerIds[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("CATAGORY_NAME", "1");
                // The caller receives an index into ApiConfig.stickerIds, not a resource id, so it
                // must look the drawable up in the same array.
                data.putExtra("SELECT_SMILEY_POSITION", position);
                // A result is set only on a tap; leaving through back or up returns no data.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
