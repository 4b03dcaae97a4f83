/*
 * Shows users as rows with a 120x120 center-cropped avatar and a name, and sends taps on the
 * avatar to a UserClickListener for that position.
 */
package app.categories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.User;
import app.util.ApiConfig;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;

public class UsersAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<User> users;
    public UserViewHolder holder;
    public View view;
    public UsersAdapter(Context context, ArrayList<User> users) {
        this.users = users;
        this.context = context;
    }
    @Override
    public int getItemCount() {
        return users.size();
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Relative image paths are served from the base URL
        if (users.get(position).image.startsWith("images/")) {
            // For example "images/a.png" becomes ApiConfig.baseUrl followed by "images/a.png"; any
            // other value, such as a full URL, is loaded unchanged in the else branch.
            com.bumptech.glide.Glide.with(context).load(ApiConfig.baseUrl + users.get(position).image).override(120, 120).centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.defaultuser).into(((UserViewHolder) holder).image);
        } else {
            com.bumptech.glide.Glide.with(context).load(users.get(position).image).override(120, 120).centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.defaultuser).into(((UserViewHolder) holder).image);
        }
        ((UserViewHolder) holder).nameText.setText(users.get(position).getName());
        ((UserViewHolder) holder).image.setOnClickListener(new UserClickListener(this, position));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // holder and view are reassigned on each creation and end up holding only the newest row.
        view = layoutInflater.inflate(R.layout.single_users, parent, false);
        holder = new UserViewHolder(view);
        return holder;
    }
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public UserViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.usersimage);
            nameText = (TextView) itemView.findViewById(R.id.usersnametv);
        }
    }
}
