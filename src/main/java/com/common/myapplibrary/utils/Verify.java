package com.common.myapplibrary.utils;

import java.util.regex.Pattern;

public class Verify {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNum(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * Strips script/style blocks and tags and decodes the common entities, leaving plain text.
     */
    public static String filterHtml(String html) {
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?s)<[^>]*>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .trim();
    }
}
