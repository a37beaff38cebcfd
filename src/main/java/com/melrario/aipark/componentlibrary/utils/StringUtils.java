/*
 * Static helpers for strings shown in the UI. They cover input checks (password, mobile number),
 * masking of phone numbers, names, ID numbers and plates, number, money and distance formatting,
 * and colored spans. They also cover URL and key-value parsing, salted MD5 hashing,
 * Base64-to-Bitmap decoding and emoji detection. The methods keep no state. A few reuse helpers
 * here: encodeMD5 for the salted hashes, getStringList for getBluetoothMac, and isEmojiCharacter
 * for containsEmoji.
 */
package com.melrario.aipark.componentlibrary.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 校验密码
     * 密码为6-12位的数字与字母组合
     */
    public static boolean checkPassword(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        // Length must be 6 to 12 inclusive, and the pattern then allows only ASCII letters and
        // digits. So "abc123" and also "123456" pass, while "abc12" or "abc_123" fail.
        if (pwd.length() < 6 || pwd.length() > 12) {
            return false;
        }
        return pwd.matches("[0-9a-zA-Z]*");

    }

    /**
     * 校验手机号
     * @param tel
     * @return
     */
    public static boolean isMobileNO(String tel) {
        if (TextUtils.isEmpty(tel)){
            return false;
        }
        boolean isMobileNo = false;
        // The number needs a listed two-digit prefix (12x, 13x, 14 followed by 5 or 7, 15x to
        // 19x), then exactly 8 digits, anchored at both ends, so 11 digits in all; e.g.
        // 13812345678 matches and 14012345678 does not.
        String telRegex =
                "^((13[0-9])|(14[57])|(12([0-9]))|(15([0-9]))|(16([0-9]))|(17([0-9]))|(18([0-9]))|(19[0-9]))\\d{8}$";

        isMobileNo = tel.matches(telRegex) && tel.length() == 11;
        return isMobileNo;
    }

    /**
     * 格式化钱数,保留两位小数
     *
     * @return
     */
    public static String formatMoneyTwoDecimal(String allMoneyStr) {
        if (TextUtils.isEmpty(allMoneyStr)) {
            return "";
        }

        String allMoneyFormatted = "";
        DecimalFormat df = new DecimalFormat("0.00");
        // BigDecimal throws NumberFormatException for non-numeric text. DecimalFormat rounds
        // half-even to two places, so "3.456" gives "3.46" and "2" gives "2.00".
        allMoneyFormatted = df.format(new BigDecimal(allMoneyStr));

        return allMoneyFormatted;
    }

    /**
     * 隐藏电话号码
     *
     * @return
     */
    public static String hidePhoneNum(String phoneNum) {
        String hidePhone = null;
        if (!TextUtils.isEmpty(phoneNum)) {
            // Every run of 11 digits has its middle four replaced, e.g. 13812345678 becomes
            // 138****5678. Shorter digit strings come back unchanged, and null or empty input
            // yields null.
            hidePhone = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return hidePhone;
    }

    /**
     * 隐藏姓名
     *
     * @return
     */
    public static String hideUserName(String userName) {
        // Only the first character is masked, e.g. "abc" becomes "*bc"; one-character, empty or
        // null values are returned as given.
        if (!TextUtils.isEmpty(userName) && userName.length() > 1) {
            return "*" + userName.substring(1, userName.length());
        }
        return userName;
    }


    /**
     * 隐藏身份证号
     *
     * @return
     */
    public static String hideUserId(String userId) {
        // Only 18-character values are masked: the first 3 and last 2 characters stay and the rest
        // becomes a fixed spaced mask. Other lengths are returned unchanged.
        if (!TextUtils.isEmpty(userId) && userId.length() == 18) {
            return userId.substring(0, 3) + "*** **** **** **" + userId.substring(16, userId.length());
        }
        return userId;
    }

    /**
     * 格式化车牌号
     *
     * @return
     */
    public static String formatPlateNum(String plateNum) {
        String formatPlate = "";
        if (!TextUtils.isEmpty(plateNum)) {
            // A middle dot goes after the second character, e.g. "AB12345" becomes "AB·12345", so
            // non-empty input needs at least two characters.
            formatPlate = plateNum.substring(0, 2) + "·" + plateNum.substring(2);
        }
        return formatPlate;
    }


    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str) ? true : false;
    }

    public static String hideMiddlePlateString(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        // Null or empty gives "", and any other text comes back as is.
        return text;
    }

    /**
     * 车牌号中间用*代替
     * @param plateNum
     * @return
     */
    public static String hideMiddlePlateStringWithSpace(String plateNum) {
        if (TextUtils.isEmpty(plateNum))
            return "";

        String afterText = "";
        // A 7-character plate keeps its first and last two characters, e.g. "A123456" becomes "A*
        // ***56". An 8-character plate keeps the same ends with one more masked slot. Any other
        // length yields "".
        if(plateNum.length()==7){
            afterText = plateNum.substring(0,1)+"* ***"+plateNum.substring(5,plateNum.length());
        }else if(plateNum.length()==8){
            afterText = plateNum.substring(0,1)+"* ****"+plateNum.substring(6,plateNum.length());
        }

        return afterText;
    }

    /**
     * 将字符串keyword的颜色变成colorId表示的颜色
     *
     * @param context
     * @param colorId
     * @param keyword
     * @param text
     * @return
     */
    public static SpannableString hightLightText(Context context, int colorId, String keyword,
                                                 String text) {
        // Only the first occurrence of keyword is colored. colorId is used as the color value
        // itself, and context is not read.
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(keyword);
        if (start < 0) {
            return spannableString;
        }
        int end = start + keyword.length();
        spannableString.setSpan(new ForegroundColorSpan(colorId), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * @param context
     * @param colorId
     * @param fontStyleId
     * @param keyword
     * @param text
     * @return
     */
    public static SpannableStringBuilder hightLightText(Context context, int colorId,
                                                        int fontStyleId, String keyword, String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ColorStateList colorList = context.getResources().getColorStateList(colorId);
        int start = text.indexOf(keyword);
        if (start < 0) {
            return spannableString;
        }
        int end = start + keyword.length();
        // In this overload colorId is resolved as a color resource. The span gets no font family,
        // style 0, and fontStyleId in TextAppearanceSpan's size slot, so it is taken as a text
        // size in pixels. Only the first occurrence is styled.
        TextAppearanceSpan span = new TextAppearanceSpan(null, 0, fontStyleId, colorList, null);
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 从URL中获取参数
     *
     * @param url   http://www.example.com/xxx/xxx/xxx.xml?xxx=xxx&xxx=xxx,传入时既可以带#号，也可以不带
     * @param param
     */
    public static String getParamByUrl(String url, String param) {
        String value = null;
        // The trailing & lets the last parameter end like the others, so the pattern's closing &
        // can match. E.g. "a?x=1&y=ab" with param "y" matches "&y=ab&" and returns "ab". A # may
        // follow the ? or &. A value holding anything but ASCII letters or digits fails to match
        // and gives null.
        url = url + "&";
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + param + "=[a-zA-Z0-9]*(&{1})");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            value = matcher.group(0).split("=")[1].replace("&", "");
        }
        return value;
    }


    /**
     * 格式化距离
     */
    public static String formatDistance(double dis) {
        String str = "";
        DecimalFormat df1 = new DecimalFormat("#");
        DecimalFormat df2 = new DecimalFormat("#.#");
        // Above 10000 and above 1000, both branches print kilometres with at most one decimal,
        // e.g. 1500 gives "1.5km" and 12345 gives "12.3km". From 101 to 1000 the value is rounded
        // to whole metres. Up to 100, a value of 0 is shown as "10m".
        if (dis > 10000) {
            str = df2.format(dis / 1000) + "km";
        } else if (dis > 1000) {
            str = df2.format((float) dis / 1000F) + "km";
        } else if (dis > 100) {
            str = df1.format(dis / 50 * 50) + "m";
        } else {
            dis = dis / 10 * 10;
            if (dis == 0)
                dis = 10;
            str = df1.format(dis) + "m";
        }
        return str;
    }

    /**
     * 格式化数字
     *
     * @param number
     * @param isLimit 是否单纯限定是0-999 则数值不能大于999 显示 999+
     * @return
     */
    public static String formatNum(String number, Boolean isLimit) {
        StringBuilder builder = new StringBuilder();
        if(StringUtils.isEmpty(number)){
            return "0";
        }
        String temp = "";
        String sign = "";
        // A null isLimit is treated as false.
        if(isLimit==null){
            isLimit = false;
        }
        BigDecimal val1000 = new BigDecimal("1000");
        BigDecimal val10k = new BigDecimal("10000");
        BigDecimal val100m = new BigDecimal("100000000");

        BigDecimal num = new BigDecimal(number);
        if(isLimit){
            // In limit mode 1000 or more gives "999+", and anything smaller comes back as the
            // original string, not reformatted.
            if(num.compareTo(val1000)==0 || num.compareTo(val1000)==1){
                return "999+";
            }else {
                return number;
            }
        }

        // Below 10000 the plain BigDecimal text is used. From 10000 the value is divided by 10^4
        // (万), and from 10^8 by 10^8 (亿). A power of ten always divides exactly, so divide without
        // a MathContext does not throw here.
        if(num.compareTo(val10k) == -1){
            builder.append(num.toString());
        }else if((num.compareTo(val10k) == 0 || num.compareTo(val10k) == 1) && num.compareTo(val100m) == -1){
            temp = num.divide(val10k).toString();
            sign = "万";
        }else if(num.compareTo(val100m) == 0 || num.compareTo(val100m) == 1){
            temp = num.divide(val100m).toString();
            sign = "亿";
        }

        // One decimal is kept unless it is 0, truncating rather than rounding. "12345" gives
        // 1.2345 and then "1.2万"; "10500" gives 1.05, whose first decimal is 0, so "1万"; "20000"
        // gives "2万".
        if(!"".equals(temp)){
            int point = temp.indexOf(".");
            if(point == -1){
                builder.append(temp).append(sign);
            }else{
                String substring = temp.substring(point + 1, point + 2);
                if (!substring.equals("0")) {
                    builder.append(temp.substring(0, point + 2)).append(sign);
                }else{
                    builder.append(temp.substring(0, point)).append(sign);
                }
            }
        }
        if(builder.length()==0){
            return "0";
        }
        return builder.toString();
    }

    /**
     * 注册或修改登录密码 (网络接口交易密码加密)
     *
     * @param psw  密码
     * @param salt 盐
     */
    public static String encodePasswordToMD5Regis(String psw, String salt) {
        // A single MD5 of the password with the salt appended, returned as 32 lower-case hex
        // characters.
        return encodeMD5(psw + salt);
    }

    public static Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Invalid Base64 throws IllegalArgumentException, which is caught so the method
            // returns null; bytes that are not a decodable image also give null from
            // decodeByteArray.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Md5加密
     *
     * @param psw  明文
     * @param salt 盐
     * @return
     */
    public static String encodePasswordToMD5(String psw, String salt) {
        String oldPassword = psw;
        // Hashes twice: first MD5(psw + salt), then MD5(psw + that hex digest), so the result
        // differs from encodePasswordToMD5Regis for the same input.
        String secPassword = encodeMD5(oldPassword + salt);
        return encodeMD5(psw + secPassword);
    }

    /**
     * Md5加密(只加密一次)
     *
     * @param psw  明文
     * @param salt 盐
     * @return
     */
    public static String encodeOnePasswordToMD5(String psw, String salt) {
        String oldPassword = psw;
        // Gives the same result as encodePasswordToMD5Regis for the same arguments.
        String secPassword = encodeMD5(oldPassword + salt);
        return secPassword;
    }

    public static String encodeMD5(String str) {
        // Null or empty input gives "" without hashing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes() uses the platform default charset, so non-ASCII input is hashed according to
        // it.
        messageDigest.update(str.getBytes());
        byte[] bytes = messageDigest.digest();
        StringBuffer stringBuffer = new StringBuffer();
        // Each byte becomes two lower-case hex digits. The & 0xff maps negative bytes into 0–255,
        // and values under 16 get a leading zero (0x0a is written "0a"), giving 32 characters in
        // total.
        for (int i = 0; i < bytes.length; i++) {
            // 0xff = 255
            int val = ((int) bytes[i]) & 0xff;
            if (val < 16) {
                // 补零位 0f == 15
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(val));
        }
        return stringBuffer.toString();
    }

    /**
     * 匹配表情
     *
     * @param source
     * @return true 包含表情；false 不包含表情
     */
    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source))
            return false;

        int len = source.length();
        for (int i = 0; i < len; i++) {
            // UTF-16 units are checked one by one, so a character above U+FFFF is seen as its two
            // surrogate halves.
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {

                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // A unit counts as emoji when it is outside all the allowed ranges (NUL, tab, LF, CR,
        // 0x20–0xD7FF, 0xE000–0xFFFD). This flags surrogate halves (0xD800–0xDFFF), the other
        // control characters, 0xFFFE and 0xFFFF.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||                            //# Column 1,  Row 0:  control-0000
                (codePoint == 0xA) ||                            //# Column 1,  Row 1:  control-0000
                (codePoint == 0xD) ||                            //# Column 1,  Row 2:  control-0000
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || //# Column 2,  Rows 0 - 5c43
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||  //# Column 15, Rows 0 - 4093;  Column 16, Rows 0 - 3ffd
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    public static String filterChinese(String str) {
        // Every character outside U+4E00–U+9FA5 is deleted and the result trimmed; e.g. "a中b文1"
        // gives "中文".
        String regEx = "[^\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    // 后面加冒号 《》 《转换格式》
    public static String getBluetoothMac(String macAddressASVL) {
        StringBuilder builder =
                new StringBuilder(StringUtils.getStringList(macAddressASVL));
        // After getStringList reverses the two-character groups, a colon is added after each pair
        // and the trailing colon is cut off. E.g. "A1B2C3" becomes "C3B2A1" and then "C3:B2:A1".
        String mac = builder.toString().replaceAll("(.{2})", "$1:");
        return mac.substring(0, mac.length() - 1);
    }

    // 颠倒字符串 反转
    public static String getStringList(String str) {
        List<String> list = new ArrayList<String>();
        StringBuilder builder;
        // Two characters are taken at a time from the end, each pair kept in order, and an odd
        // leftover at the front goes last. E.g. "ABCDE" gives "DE", "BC", "A", so "DEBCA".
        while (str.length() > 2) {
            list.add(str.substring(str.length() - 2));
            str = str.substring(0, str.length() - 2);
        }
        if (str.length() > 0) {
            list.add(str);
        }
        builder = new StringBuilder();
        for (String string : list) {
            builder = builder.append(string);
        }
        return builder.toString();
    }

    public static double transDistance(int distance) {
        // Floating division, e.g. 1500 gives 1.5.
        return distance / 1000.0;
    }

    public static String secretPhone(String phone) {

        // Input needs at least 11 characters; the first 3 and characters 8 to 11 are kept.
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);

    }

    public static Spanned getSpanned(String orginalText, String markString, String color) {
        // Every occurrence of markString is wrapped in a font tag with the given color before
        // parsing, and any other markup in orginalText is parsed as HTML as well.
        orginalText = orginalText.replace(markString, "<font color=" + color + ">" + markString + "</font>");

        return Html.fromHtml(orginalText);
    }

    /**
     * 获取格式化的key-value字符串键值对
     *
     * @param keyValue format as KEY=VALUE
     * @return
     */
    public static HashMap<String, String> getStringKeyValue(String keyValue) {
        // Pairs split on & and then on =. Parts without a value are skipped, a later duplicate key
        // overwrites the earlier one, and "a=b=c" stores only b for a.
        String[] valueArray = keyValue.split("&");
        HashMap<String, String> valueMap = new HashMap<>();
        for (String value : valueArray) {
            if (!isEmpty(value)) {
                String[] aValue = value.split("=");
                if (aValue != null && aValue.length > 1) {
                    valueMap.put(aValue[0], aValue[1]);
                }
            }
        }

        return valueMap;
    }

    /**
     * 时间如000一位补零00x
     *
     * @param parseTime
     * @return
     */
    public static String fillZeroTime(String parseTime) {
        // Only one-character values are padded, e.g. "5" becomes "05".
        if (!StringUtils.isEmpty(parseTime) && parseTime.length() == 1) {
            parseTime = "0" + parseTime;
        }
        return parseTime;
    }
    
}
