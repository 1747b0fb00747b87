package com.zaldarel.android.widget.emojihorizantal;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

/**
 * The emoji panel of the live screens' side column: as the portrait panel, with six emoji a row.
 */
public class EmojiWidget extends com.zaldarel.android.widget.emojivertical.EmojiWidget {

    public EmojiWidget(View root, Context context, int what, Handler handler, EditText editText) {
        super(root, context, what, handler, editText, 6, 3);
    }
}
