/*
 * Lists notifications as cards showing message, date and either a picture or a plain colour block.
 * Rows without a usable image get a colour drawn at random from a pool that shrinks with each pick
 * and is refilled from availableColors once empty. Each card gets a NotificationClickListener
 * bound to its position.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Notification;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class NotificationAdapter extends RecyclerView.Adapter {
    public Context context;
    public NotificationViewHolder holder;
    public View view;
    public ArrayList<Notification> notifications;
    /**
     * defaultColors is the shrinking pool of colours not yet handed out; availableColors keeps the
     * full set used to refill it.
     */
    public List<Integer> defaultColors = new ArrayList<>();
    public List<Integer> availableColors = new ArrayList<>();

    public NotificationAdapter(Context context, ArrayList<Notification> notifications) {
        this.notifications = notifications;
        this.context = context;
        // Six packed ARGB colour values, copied into both lists.
        Collections.addAll(defaultColors, new Integer[]{-12621096, -15291649, -12925827, -542428, -12304300, -2546352});
        availableColors.addAll(defaultColors);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((NotificationViewHolder) holder).messageText.setText(notifications.get(position).message);
        ((NotificationViewHolder) holder).dateText.setText(notifications.get(position).date);
        Log.e("noti", notifications.get(position).image);
        // The picture is used only when the image text is non-empty and is not the literal string
        // "null".
        if (!notifications.get(position).image.equals((null)) && !notifications.get(position).image.equals("null") && !notifications.get(position).image.equals(null) && !notifications.get(position).image.isEmpty()) {

            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = com.bumptech.glide.Glide.with(context).load(notifications.get(position).image).placeholder(R.drawable.ic_notifications);
            request.thumbnail(0.4f);
            request.centerCrop().into(((NotificationViewHolder) holder).image);
            // A recycled row may have shown the colour block.
            ((NotificationViewHolder) holder).image.setVisibility(View.VISIBLE);
            ((NotificationViewHolder) holder).colorBackground.setVisibility(View.GONE);
        } else {

            // Colors are drawn without repetition until all were used once
            if (defaultColors.size() == 0) {
                defaultColors.addAll(availableColors);
            }
            // nextInt(max - min + 1) + min equals nextInt(size), giving an index from 0 to size -
            // 1; with a full pool of 6 that is 0 to 5, then 0 to 4 after one removal. The refill
            // above keeps size above zero as long as availableColors is non-empty, so nextInt
            // never gets 0.
            int max = defaultColors.size() - 1;
            int min = 0;
            Random r = new Random();
            int index = r.nextInt(max - min + 1) + min;

            ((NotificationViewHolder) holder).image.setVisibility(View.GONE);
            ((NotificationViewHolder) holder).colorBackground.setBackgroundColor(defaultColors.get(index));
            ((NotificationViewHolder) holder).colorBackground.setVisibility(View.VISIBLE);
            // Removing the pick gives six colour rows in a row six different colours; the seventh
            // triggers the refill. A recycled row draws again on rebind, so its colour can change
            // on scroll.
            defaultColors.remove(index);
        }

        ((NotificationViewHolder) holder).card.setOnClickListener(new NotificationClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // holder and view keep only the most recently created row.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.single_image_notification, parent, false);
        holder = new NotificationViewHolder(view);
        return holder;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView messageText, dateText;
        public ImageView colorBackground, image;
        public CardView card;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.notificationdatetv);
            messageText = (TextView) itemView.findViewById(R.id.notificationtv);
            card = (CardView) itemView.findViewById(R.id.cardView);
            image = (ImageView) itemView.findViewById(R.id.imageiv);
            colorBackground = (ImageView) itemView.findViewById(R.id.imageiv2);
        }
    }
}
