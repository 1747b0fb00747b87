package com.zaldarel.android.utils;

import android.text.TextUtils;

/**
 * Plain text of HTML fragments (notices, answers, course details).
 */
public class HtmlUtils {

    /** Removes scripts, styles and tags, decodes the common entities and trims the result. */
    public static String StripHT(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]*>", "");
        return decodeEntities(text).trim();
    }

    /**
     * Text of an HTML fragment that keeps its line breaks: block ends and <br> become
     * newlines before the tags are removed.
     */
    public static String Html2Text(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</(p|div|li|h[1-6])>", "\n");
        text = text.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("(?s)<[^>]*>", "");
        return decodeEntities(text).trim();
    }

    private static String decodeEntities(String text) {
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}
