/*
 * Keeps the preview screen's checked Uris in an ordered set without duplicates. onCreate seeds the
 * set from the intent's EXTRA_DEFAULT_CHECKED. onRestoreInstanceState then replaces it with the
 * saved list, and onSaveInstanceState writes it back. Calling restore after onCreate therefore
 * lets the saved state win. Callers read copies through getAllChecked.
 */
package cc.zenrirex.gallery.model;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import cc.zenrirex.gallery.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * The checked images of the preview screen, first taken from the intent's default-checked list.
 */
public class PreviewStateHolder {
    /**
     * Namespaced by the class name so it won't clash with plain keys in the activity's state
     * Bundle.
     */
    private static final String STATE_CHECKED = PreviewStateHolder.class.getName() + ".STATE_CHECKED";
    private final Activity activity;
    private final LinkedHashSet<Uri> checked = new LinkedHashSet<Uri>();

    public PreviewStateHolder(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        List<Uri> defaults = activity.getIntent().getParcelableArrayListExtra(ImagePreviewActivity.EXTRA_DEFAULT_CHECKED);
        checked.clear();
        if (defaults != null) checked.addAll(defaults);
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state == null) return;
        List<Uri> saved = state.getParcelableArrayList(STATE_CHECKED);
        // A Bundle without this key keeps the intent's defaults.
        if (saved != null) {
            checked.clear();
            checked.addAll(saved);
        }
    }

    public void onSaveInstanceState(Bundle state) {
        state.putParcelableArrayList(STATE_CHECKED, new ArrayList<Uri>(checked));
    }

    public int getChechedCount() {
        return checked.size();
    }

    public List<Uri> getAllChecked() {
        return new ArrayList<Uri>(checked);
    }

    public boolean isChecked(Uri uri) {
        return checked.contains(uri);
    }

    public void setChecked(Uri uri, boolean isChecked) {
        if (uri == null) return;
        if (isChecked) checked.add(uri);
        else checked.remove(uri);
    }

    /** Total file size of the checked images, e.g. "1.2M" or "350K". */
    public String getChechedImageSize(ContentResolver resolver) {
        long total = 0;
        for (Uri uri : checked) {
            AssetFileDescriptor fd = null;
            try {
                fd = resolver.openAssetFileDescriptor(uri, "r");
                // Lengths that are not positive are skipped, and unreadable files add nothing, so
                // the total can fall short of the real size.
                if (fd != null && fd.getLength() > 0) total += fd.getLength();
            } catch (Exception ignored) {
            } finally {
                if (fd != null) try { fd.close(); } catch (Exception ignored) { }
            }
        }
        // 1,300,000 bytes is at least 1,048,576, so it prints 1,300,000 divided by 1,048,576 as
        // "1.2M".
        if (total >= 1024 * 1024) return String.format(Locale.US, "%.1fM", total / (1024f * 1024f));
        // Kilobytes round up: 350,000 bytes gives 351,023 divided by 1024, which is 342, so
        // "342K". One byte gives "1K", and no bytes give "0K".
        return String.format(Locale.US, "%dK", (total + 1023) / 1024);
    }
}
