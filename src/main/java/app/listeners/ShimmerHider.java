/*
 * Swaps the notification screen's loading shimmer for its list, through the NotificationActivity
 * held by a LoadCallback. It changes views, so it must run on the main thread.
 */
package app.listeners;

import android.view.View;

import com.jalsano.Activities.NotificationActivity;
import com.jalsano.hotsexybikinigirls.R;

public class ShimmerHider implements Runnable {
    public final NotificationActivity.LoadCallback outer;
    public ShimmerHider(NotificationActivity.LoadCallback activity){
        this.outer=activity;
    }

    @Override
    public void run() {
        outer.notificationActivity.findViewById(R.id.shimmerNoti).setVisibility(View.GONE);
        outer.notificationActivity.recyclerView.setVisibility(View.VISIBLE);
    }
}
