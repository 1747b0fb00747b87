package com.zaldarel.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Main3Activity extends AppCompatActivity {

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The five public methods below take one View each, the android:onClick signature, so
        // renaming them breaks any layout that names them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
    }

    public void begin(View view) {
    }

    public void resume(View view) {
    }

    public void stop(View view) {
    }

    public void pause(View view) {
    }

    public void next(View view) {
    }
}
