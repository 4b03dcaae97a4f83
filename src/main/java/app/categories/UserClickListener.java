/*
 * Opens ScrollingActivity for a tapped user after showing an ad, passing the user's name as
 * "artistname" and id as "userid".
 */
package app.categories;

import android.content.Intent;
import android.view.View;

import app.core.AdManager;
import com.jalsano.Activities.ScrollingActivity;

public class UserClickListener implements View.OnClickListener {
    public final UsersAdapter adapter;
    public final int position;
    public UserClickListener(UsersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdManager.showAd(adapter.context);
        Intent intent = new Intent(adapter.context, ScrollingActivity.class);
        intent.putExtra("artistname", adapter.users.get(position).name);
        // Concatenating with "" turns the id into text, so the extra is read back as a String.
        intent.putExtra("userid", "" + adapter.users.get(position).id);
        adapter.context.startActivity(intent);
    }
}
