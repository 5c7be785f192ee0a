package com.zalrerex.comon_ui.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoticon codes in a text ("[laugh]") into their images. The codes are registered by the
 * input panels (addEmoticonMap: name without brackets -> resource name).
 */
public class EmoticonUtil {
    private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]]+)\\]");
    private static final Map<String, String> EMOTICONS = new HashMap<>();

    public static void addEmoticonMap(Map<String, String> map) {
        EMOTICONS.putAll(map);
    }

    /** text with each registered code shown as its image of resource type defType (e.g. "mipmap"), at its intrinsic size. */
    public static SpannableString getEmoticonString(Context context, String text, String defType) {
        return span(context, text, defType, 0);
    }

    /** text with each registered code shown as its mipmap image, sized to the text of textView. */
    public static SpannableString getEmotionContent(Context context, TextView textView, String text) {
        int size = (int) (textView.getTextSize() * 1.3f);
        return span(context, text, "mipmap", size);
    }

    private static SpannableString span(Context context, String text, String defType, int size) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(result);
        while (m.find()) {
            String name = EMOTICONS.get(m.group(1));
            if (name == null) {
                continue;
            }
            int resId = context.getResources().getIdentifier(name, defType, context.getPackageName());
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            if (size > 0) {
                drawable.setBounds(0, 0, size, size);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            result.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
