/*
 * Accepts an email only if the whole string matches: a local part, an @, a dotted domain and a top
 * level of two or more letters. Null or empty input is false.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
