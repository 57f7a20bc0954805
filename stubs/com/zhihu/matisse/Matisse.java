// Stand-in for Matisse: opens the system picker for the asked media types and reads the chosen files' paths from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.utils.PathUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The selection last started, whose filters and limit apply to the result. */
    static SelectionCreator sSelection;
    /** Application context kept for reading content: results. */
    static Context sContext;

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    /**
     * The paths of the files chosen in the picker's result (its data Uri or clip data: content:,
     * file: or a plain path), without those the selection's filters reject, at most the asked
     * number. Null when there is no result.
     */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionCreator selection = sSelection;
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = PathUtils.getPath(sContext, uri);
            if (path == null || (selection != null && !selection.accept(sContext, uri, path))) {
                continue;
            }
            paths.add(path);
            if (selection != null && paths.size() >= selection.getMaxSelectable()) {
                break;
            }
        }
        return paths;
    }
}
