/*
 * Turns a title and a comma-separated list of label codes into styled text with an image badge
 * before the title. build first inserts a six-character text placeholder at the start of the title
 * for each recognised code. It then lays a TagImageSpan over each placeholder in code order. Codes
 * other than "1", "2", "3" and "100" add neither text nor image.
 */
package com.rs.dhb.tag;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.view.TagImageSpan;
import com.rsung.dhbplugin.text.StringUtils;

public class TagSpanBuilder {

    /**
     * Each recognised code inserts a six-character placeholder at index 0. With several codes, the
     * last code's text therefore ends up first.
     */
    private static void prependLabel(StringBuilder title, String label) {
        switch (label) {
            case "1":
                title.insert(0, "  新   ");
                break;
            case "2":
                title.insert(0, "  热   ");
                break;
            case "3":
                title.insert(0, "  推   ");
                break;
            case "100":
                title.insert(0, "  促   ");
                break;
            default:
                break;
        }
    }

    /**
     * The caller's StringBuilder is changed in place. Example: title "Tea" and labels "2,100" give
     * two placeholders followed by "Tea", with tag03 over characters 0 to 5 and tag02 over 6 to
     * 11. Empty labels return the title without spans.
     */
    public static SpannableStringBuilder build(Context context, StringBuilder title, String labels) {
        if (!StringUtils.isEmpty(labels)) {
            String[] split = labels.split(",");
            for (int i = 0; i < split.length; i++) {
                prependLabel(title, split[i]);
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(title.toString());
        if (!StringUtils.isEmpty(labels)) {
            String[] split = labels.split(",");
            int imgRes = 0;
            int placed = 0;
            for (int i = 0; i < split.length; i++) {
                // All placeholders have the same length and are covered by their images, so the
                // images appear in the order the codes were given, even though the placeholder
                // text is reversed. Duplicate codes each get their own placeholder and image.
                switch (split[i]) {
                    case "1":
                        imgRes = R.drawable.tag04;
                        break;
                    case "2":
                        imgRes = R.drawable.tag03;
                        break;
                    case "3":
                        imgRes = R.drawable.tag01;
                        break;
                    case "100":
                        imgRes = R.drawable.tag02;
                        break;
                    default:
                        // no placeholder was inserted for this code, so it gets no span
                        continue;
                }
                // each placed label takes 6 characters; the image covers the first 5
                int start = placed++ * 6;
                int end = start + 5;
                builder.setSpan(new TagImageSpan(context, imgRes), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }
}
