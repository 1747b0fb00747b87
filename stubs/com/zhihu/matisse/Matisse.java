// Stand-in for the Matisse image picker: there is no gallery here, so forResult() starts nothing
// and logs the request it was given. A result Intent carries the picked images' Uris under
// .EXTRA_RESULT_SELECTION, which obtainResult() reads.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String TAG = "Matisse";
    private static final String EXTRA_RESULT_SELECTION = "matisse_result_selection";

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        return uris != null ? uris : new ArrayList<Uri>();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(mimeTypes);
    }

    public class SelectionCreator {
        private final StringBuilder request = new StringBuilder();

        SelectionCreator(Set<MimeType> mimeTypes) {
            request.append("types=").append(mimeTypes);
        }

        private SelectionCreator add(String name, Object value) {
            request.append(", ").append(name).append('=').append(value);
            return this;
        }

        public SelectionCreator theme(int themeId) {
            return add("theme", themeId);
        }

        public SelectionCreator countable(boolean countable) {
            return add("countable", countable);
        }

        public SelectionCreator addFilter(Filter filter) {
            return add("filter", filter);
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            return add("maxSelectable", maxSelectable);
        }

        public SelectionCreator originalEnable(boolean enable) {
            return add("originalEnable", enable);
        }

        public SelectionCreator maxOriginalSize(int sizeMb) {
            return add("maxOriginalSize", sizeMb);
        }

        public SelectionCreator imageEngine(PicassoEngine engine) {
            return add("imageEngine", engine.getClass().getSimpleName());
        }

        public void forResult(int requestCode) {
            Log.i(TAG, "pick request from " + activity.getClass().getSimpleName()
                    + " (requestCode " + requestCode + "): " + request + "; no picker here, nothing started");
        }
    }
}
