/*
 * Opens a notification's link through an ACTION_VIEW intent when its card is tapped.
 */
package app.categories;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final int position;
    public NotificationClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        String link = adapter.notifications.get(position).link;
        // Links that are null, empty or the text "null" do nothing; any other text is parsed as a
        // URI as it stands.
        if (link != null && link.isEmpty() == false) {
            if (link.equals("null") == false) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.notifications.get(position).link));
                adapter.context.startActivity(browserIntent);
            }
        }
    }
}
