/*
 * Keeps a favorites list of GifItem objects as one Gson JSON string under the key
 * LiveWalls_Favorite in the private LiveWalls preferences file. Every change reads the whole list
 * with getItems, edits it in memory and writes the whole list back with saveAll, so that one
 * stored string is the only shared state.
 */
package app.favorites;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.model.GifItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LiveWallFavorites {

    /**
     * Replaces the stored list entirely; apply queues the disk write, so this returns before the
     * data is on disk.
     */
    public void saveAll(Context c, List<GifItem> list) {
        SharedPreferences settings = c.getSharedPreferences("LiveWalls", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("LiveWalls_Favorite", json);
        editor.apply();
    }

    public void addItem(Context c, GifItem item) {
        List<GifItem> items = getItems(c);
        // getItems returns null when nothing has been saved yet, so the first add starts a new
        // list.
        if (items == null) {
            items = new ArrayList<GifItem>();
        }
        items.add(item);
        Toast.makeText(c,"Added to Collection", Toast.LENGTH_SHORT).show();
        saveAll(c, items);
    }

    public void removeItem(Context c, int position) {
        ArrayList<GifItem> items = getItems(c);
        // With no saved list this does nothing and shows no toast; position indexes the order of
        // the stored JSON array.
        if (items != null) {
            items.remove(position);
            Toast.makeText(c,"Removed from Collection",Toast.LENGTH_SHORT).show();
            saveAll(c, items);
        }
    }

    public ArrayList<GifItem> getItems(Context c) {
        SharedPreferences settings = c.getSharedPreferences("LiveWalls", Context.MODE_PRIVATE);
        // A missing key gives null, which is distinct from an empty list; an empty list is stored
        // as an empty JSON array.
        if (settings.contains("LiveWalls_Favorite")) {
            final Gson gson = new Gson();
            String json = settings.getString("LiveWalls_Favorite",null);
            final ArrayList<GifItem> items = gson.fromJson(json, new TypeToken<ArrayList<GifItem>>() {}.getType());
            return items;
        }
        return null;
    }
}
