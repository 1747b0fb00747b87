// Stand-in for the FilePicker library: there is no document browser here, so pickFile() starts
// nothing and logs the request (the picker's request code is 234; a result Intent carries the
// chosen paths as a string list under "SELECTED_DOCS", which the callers read).
package droidninja.filepicker;

import android.app.Activity;
import android.util.Log;

public class FilePickerBuilder {

    private static final String TAG = "FilePicker";

    private int maxCount = 9;
    private int themeId;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public void pickFile(Activity context) {
        Log.i(TAG, "document pick request from " + context.getClass().getSimpleName()
                + " (requestCode 234): maxCount=" + maxCount + ", theme=" + themeId + "; no picker here, nothing started");
    }
}
