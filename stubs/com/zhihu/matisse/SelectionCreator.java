// Stand-in for Matisse's SelectionCreator: collects the picker settings and starts the system picker for a result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zhihu.matisse.b.a_2;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The system picker draws its own grid and thumbnails and offers its own sources, so the
 * settings for the gallery's look, counting and camera (a(boolean), b(boolean), c(boolean), the
 * capture strategy, e(int), c(int), the thumbnail scale and the image engine) are accepted and
 * have no effect. The MIME types, the number of files and the filters apply.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final List<a_2> mFilters = new ArrayList<>();
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator a(boolean enable) {
        return this;
    }

    public SelectionCreator b(boolean enable) {
        return this;
    }

    public SelectionCreator c(boolean enable) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    /** How many files may be chosen. */
    public SelectionCreator b(int maxSelectable) {
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(a_2 filter) {
        mFilters.add(filter);
        return this;
    }

    public SelectionCreator e(int gridExpectedSize) {
        return this;
    }

    public SelectionCreator c(int value) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator a(com.zhihu.matisse.a.a.a_2 imageEngine) {
        return this;
    }

    /** Opens the system picker for the MIME types; its result comes back to the activity under requestCode. */
    public void f(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        String[] types = new String[mMimeTypes.size()];
        int i = 0;
        for (MimeType type : mMimeTypes) {
            types[i++] = type.toString();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        Matisse.sSelection = this;
        Matisse.sContext = activity.getApplicationContext();
        activity.startActivityForResult(intent, requestCode);
    }

    int getMaxSelectable() {
        return mMaxSelectable;
    }

    /** Runs the filters on a picked file; a rejected file's reason is shown as a toast. */
    boolean accept(Context context, Uri uri, String path) {
        if (mFilters.isEmpty() || context == null) {
            return true;
        }
        String mimeType = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                ? context.getContentResolver().getType(uri) : null;
        File file = new File(path);
        Item item = new Item(Uri.fromFile(file), mimeType, file.length());
        for (a_2 filter : mFilters) {
            b_2 cause = filter.a(context, item);
            if (cause != null) {
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
