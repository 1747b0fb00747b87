// Stand-in for the EasyHttp library: a request with a body. With json members the body is that
// JSON object and params go to the query; with files it is multipart (params as parts); else a form.
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final LinkedHashMap<String, FilePart> files = new LinkedHashMap<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    /** Adds a file part; the callback, when given, hears the upload progress on the io thread. */
    public R params(String key, File file, String fileName, ProgressResponseCallBack callBack) {
        files.put(key, new FilePart(file, fileName, callBack));
        return (R) this;
    }

    @Override
    protected boolean paramsInQuery() {
        return json.size() > 0;
    }

    @Override
    protected RequestBody body() {
        if (json.size() > 0) {
            return RequestBody.create(JSON, json.toString());
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, FilePart> entry : files.entrySet()) {
                FilePart part = entry.getValue();
                builder.addFormDataPart(entry.getKey(), part.fileName, part.body());
            }
            return builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        return form.build();
    }

    private static final class FilePart {
        final File file;
        final String fileName;
        final ProgressResponseCallBack callBack;

        FilePart(File file, String fileName, ProgressResponseCallBack callBack) {
            this.file = file;
            this.fileName = fileName != null ? fileName : file.getName();
            this.callBack = callBack;
        }

        RequestBody body() {
            String type = URLConnection.guessContentTypeFromName(fileName);
            final RequestBody body = RequestBody.create(
                    MediaType.parse(type != null ? type : "application/octet-stream"), file);
            if (callBack == null) {
                return body;
            }
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    final long total = contentLength();
                    BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                        long written;

                        @Override
                        public void write(Buffer source, long byteCount) throws IOException {
                            super.write(source, byteCount);
                            written += byteCount;
                            callBack.onResponseProgress(written, total, written == total);
                        }
                    });
                    body.writeTo(counting);
                    counting.flush();
                }
            };
        }
    }
}
