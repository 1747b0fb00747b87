package com.zaldarel.android.widget.emojihorizantal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji set. Messages carry an emoji as its code "face[name]" (shown as "[name]" after
 * the "face" prefix is stripped); getExpressionString puts the emoji image over every known code.
 */
public enum EmojiConversionUtils {
    INSTANCE;

    /** The emoji names in panel order. */
    public static final String[] NAMES = {"smile", "laugh", "grin", "wink", "cool", "love", "kiss", "shy",
            "surprise", "cry", "sad", "angry", "sleepy", "sweat", "think", "doubt", "bye", "ok", "good", "bad",
            "clap", "flower", "heart", "cake"};
    private static final Pattern CODE = Pattern.compile("(?:face)?\\[(\\w+)\\]");

    private Drawable.ConstantState[] faces;
    private int faceSize;

    /** Builds the emoji images once. */
    public synchronized void init(Context context) {
        if (faces != null) {
            return;
        }
        faceSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        faces = new Drawable.ConstantState[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            GradientDrawable face = new GradientDrawable();
            face.setShape(GradientDrawable.OVAL);
            face.setColor(Color.HSVToColor(new float[]{i * 360f / NAMES.length, 0.6f, 0.95f}));
            faces[i] = face.getConstantState();
        }
    }

    public SpannableString getExpressionString(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            int index = indexOf(matcher.group(1));
            if (index >= 0) {
                spannable.setSpan(new ImageSpan(getDrawable(context, index)), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The code an emoji is sent as. */
    public String codeOf(int index) {
        return "face[" + NAMES[index] + "]";
    }

    /** The emoji's image: a round face in its own colour, sized for a line of chat text. */
    public Drawable getDrawable(Context context, int index) {
        init(context);
        Drawable drawable = faces[index].newDrawable();
        drawable.setBounds(0, 0, faceSize, faceSize);
        return drawable;
    }

    private static int indexOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
