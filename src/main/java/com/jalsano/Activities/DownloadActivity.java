package com.jalsano.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.DownloadAdapter;
import app.categories.DownloadItem;

import com.jalsano.hotsexybikinigirls.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The files saved in the app's folder (external storage / app name), where the viewers save.
 */
public class DownloadActivity extends AppCompatActivity {
    /**
     * Shown when the folder holds nothing; DownloadAdapter shows it after deleting the last file.
     */
    public static View emptyView;

    @Override
    public void onBackPressed() {
        // The up arrow also comes through here, via onSupportNavigateUp.
        HomeActivity.isFirstLoad = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Downloads");
        // Set again on each onCreate. It is static so DownloadAdapter can reach it after deleting
        // files.
        emptyView = findViewById(R.id.nodownloadll);

        ArrayList<Object> items = new ArrayList<>();
        // The folder is external storage plus "/" plus the app_name string.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder does not exist yet.
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped. Only plain files are listed.
                if (file.isFile()) items.add(new DownloadItem(file.getPath()));
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.downloadrv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new DownloadAdapter(this, items));
        // Shown only when no file was found, including when the folder is missing.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
