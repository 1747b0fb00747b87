package com.zaldarel.android.entity;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in days (ms) of /api/score/listAllSignIn. Its body is a bare array ("[t1,t2]"), so the
 * whole body is the list.
 */
@JsonAdapter(SignEntity.Adapter.class)
public class SignEntity {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }

    static class Adapter extends TypeAdapter<SignEntity> {
        @Override
        public void write(JsonWriter out, SignEntity value) throws IOException {
            out.beginArray();
            for (long time : value.data) {
                out.value(time);
            }
            out.endArray();
        }

        @Override
        public SignEntity read(JsonReader in) throws IOException {
            SignEntity entity = new SignEntity();
            entity.data = new ArrayList<>();
            in.beginArray();
            while (in.hasNext()) {
                entity.data.add(in.nextLong());
            }
            in.endArray();
            return entity;
        }
    }
}
