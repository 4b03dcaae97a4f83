/*
 * Checks and requests runtime permissions for subclasses, reporting the outcome through
 * onPermissionGranted and onPermissionDenied with the caller's request code. requestAppPermissions
 * filters the names down to those not yet granted and asks the system only for those. The answer
 * arrives in onRequestPermissionsResult, which treats the request as granted only if every result
 * is granted. Otherwise it shows a snackbar leading to the app's settings page.
 */
package app.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionBaseActivity extends androidx.appcompat.app.AppCompatActivity {

    public abstract void onPermissionDenied(int requestCode);

    public abstract void onPermissionGranted(int requestCode);



    public void requestAppPermissions(String[] permissionName, int permissionID)
    {
        // When nothing is denied, the grant callback runs at once with no system dialog.
        String[] permissionStr=getDeniedPermissions(permissionName);
        if (permissionStr.length!=0)
        {
            int ss=0;
            boolean shouldShowRationale=false;
            for (String permission:permissionStr)
            {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only if
                // every permission checked is granted; two denied permissions give -2.
                ss += androidx.core.content.ContextCompat.checkSelfPermission(this, permission);
                shouldShowRationale = shouldShowRationale || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (ss != PackageManager.PERMISSION_GRANTED)
            {
                // The result comes back asynchronously in onRequestPermissionsResult with the same
                // permissionID.
                androidx.core.app.ActivityCompat.requestPermissions(this, permissionStr, permissionID);


            }else
            {
                onPermissionGranted(permissionID);
            }
        }else
        {
            onPermissionGranted(permissionID);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int ss=0;
        for (int grantstatus:grantResults)
        {
            // Same sum test: results of 0 and -1 add to -1 and take the denied branch.
            ss+=grantstatus;
        }
        // An empty result array, which the system delivers when the request is interrupted, counts
        // as denied.
        if (grantResults.length>0 && ss==PackageManager.PERMISSION_GRANTED)
        {
            onPermissionGranted(requestCode);
        }else
        {
            try {
                // The whole denied branch is inside the try. If building or styling the snackbar
                // throws, the trace is printed and onPermissionDenied is not called.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Opens this app's own details page in system settings.
                        settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(settingsIntent);
                    }
                };


                // Sets up the snackbar's "SETTING" action
                snackbar.setAction("SETTING", onClickListener);




                // Reaches the action button by casting the snackbar's first child to
                // SnackbarContentLayout, which depends on the material library's internal layout.
                TextView actionTextView = ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView();
                actionTextView.setTextColor(Color.RED);

                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                // Shows the snackbar after the action and colors are
                // set.
                snackbar.show();
                onPermissionDenied(requestCode);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns, in input order, the names whose check is not granted; an empty array means all are
     * granted.
     */
    public String[] getDeniedPermissions(String[] permission){
        List<String> ss= new ArrayList<String>();
        for (int i=0;i<permission.length;i++)
        {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), permission[i]) != PackageManager.PERMISSION_GRANTED)
            {
                ss.add(permission[i]);
            }
        }
        String[] errorpermission = new String[ss.size()];
        errorpermission = ss.toArray(errorpermission);
        return errorpermission;
    }
}
