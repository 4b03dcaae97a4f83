package app.wallpaper.upload;

import androidx.recyclerview.widget.RecyclerView;

import app.categories.GifAdapter;
import app.model.GifItem;

import java.util.List;

/**
 * Drawer "Live Wallpaper": the latest GIFs through GifAdapter type 1 (opens GIFViewActivity), ten
 * per page, in the Live Walls tab's grid (HomeActivity adds it over the home tabs).
 */
public class WallpapersGifFragment extends WallpaperGifFragment {

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        // Must match the cast in addGifs below.
        return new GifAdapter(getActivity(), 1);
    }

    /** GifAdapter has no loading row. */
    @Override
    public void addGifs(List<GifItem> gifs) {
        ((GifAdapter) adapter).addItems(gifs);
    }

    @Override
    public String filter() {
        // Replaces "Trending" in every getGifs request of this screen.
        return "Latest";
    }
}
