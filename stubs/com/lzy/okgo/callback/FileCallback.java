// Stand-in for the OkGo library: callback saving the body to destFileDir/destFileName.
package com.lzy.okgo.callback;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long percent = total > 0 ? current * 100 / total : current;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(current, total);
                }
            }
        }
        return file;
    }
}
