package android.app.wallpaper;

/**
 * Stand-in for the SDK 36 class of this name: Robolectric's ShadowWallpaperManager names it in its
 * methods, and the SDK 35 runtime the tests run on lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
