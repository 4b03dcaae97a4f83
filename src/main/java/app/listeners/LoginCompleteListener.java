/*
 * Handles a completed sign-in task: it logs the task's d() result. When that result is false, it
 * logs a() and shows an authentication-failure toast; otherwise it calls the activity's
 * checkUserStatus.
 */
package app.listeners;

import android.util.Log;

import com.jalsano.Activities.LoginActivity;

import app.util.AppUtils;

public class LoginCompleteListener implements c.d.b.b.k.c_2<c.d.c.k.c_2> {
    public final LoginActivity activity;

    public LoginCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.d.b.b.k.g_2<c.d.c.k.c_2> task) {
        Log.d(LoginActivity.TAG, "signInWithCredential:onComplete:" + task.d());


        if (!task.d()) {
            Log.w(LoginActivity.TAG, "signInWithCredential", task.a());
            AppUtils.showToastMessage(activity,"Authentication failed");
        }else {
            activity.checkUserStatus();
        }
    }
}
