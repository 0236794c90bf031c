// Robolectric's sdk 35 WallpaperManager shadow refers to this class, which android-all 15 lacks.
package android.app.wallpaper;

public final class WallpaperDescription {
}
