package com.jalsano.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.UserPrefs;

import com.jalsano.hotsexybikinigirls.R;

/**
 * The launcher: opens the home screen for a verified user or one who skipped login, else the login
 * screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Disables the view for one second, so a double tap does not act twice.
     */
    public static void disablefor1sec(final View view) {
        // The click already in progress still runs. Re-enabling is posted to the main thread 1000
        // ms later, even if the screen has closed by then.
        view.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The instance is dropped. It is built before the static UserPrefs getters below are read.
        new UserPrefs(getApplicationContext());
        // LoginActivity writes USERSKIPPED when the user goes on without logging in.
        boolean skipped = getSharedPreferences("appname_prefs", MODE_PRIVATE).getBoolean("USERSKIPPED", false);
        // Either condition is enough to go straight home.
        if (UserPrefs.getVerified() || skipped) {
            startActivity(new Intent(this, HomeActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finished so that back from the next screen does not return here.
        finish();
    }
}
