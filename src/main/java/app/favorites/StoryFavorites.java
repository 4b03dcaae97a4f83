/*
 * Stores favorite Wallpaper items as one Gson JSON string under Stories_Favorite in the private
 * Stories preferences file. addItem loads the list with getItems, appends the item, and rewrites
 * the whole list with saveAll.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class StoryFavorites {

    public void saveAll(Context c, List<Wallpaper> list) {
        SharedPreferences settings = c.getSharedPreferences("Stories", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("Stories_Favorite", json);
        editor.apply();
    }

    public void addItem(Context c, Wallpaper item) {
        List<Wallpaper> items = getItems(c);
        // A missing key yields null from getItems, so the first favorite creates the list.
        if (items == null) {
            items = new ArrayList<Wallpaper>();
        }
        items.add(item);
        Toast.makeText(c,"Added to Collection", Toast.LENGTH_SHORT).show();
        saveAll(c, items);
    }

    public ArrayList<Wallpaper> getItems(Context c) {
        SharedPreferences settings = c.getSharedPreferences("Stories", Context.MODE_PRIVATE);
        if (settings.contains("Stories_Favorite")) {
            final Gson gson = new Gson();
            String json = settings.getString("Stories_Favorite",null);
            // The anonymous TypeToken carries the ArrayList<Wallpaper> element type, so Gson
            // builds Wallpaper objects instead of generic maps.
            final ArrayList<Wallpaper> items = gson.fromJson(json, new TypeToken<ArrayList<Wallpaper>>() {}.getType());
            return items;
        }
        return null;
    }
}
