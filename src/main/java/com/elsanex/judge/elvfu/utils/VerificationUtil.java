/*
 * Validates 18-digit ID numbers by format, real birth date and weighted check character, and
 * validates passwords by length and character mix.
 */
package com.elsanex.judge.elvfu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VerificationUtil {
    /**
     * There is one weight for each of the first 17 digits. Their weighted sum modulo 11 indexes
     * CHECK_CODES to give the expected 18th character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /** 18 位居民身份证号：17 位数字（含出生日期）加校验码 */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible dates such as month 13 or day 31 in a 30-day month.
        format.setLenient(false);
        try {
            // Characters 7 to 14 hold the birth date as yyyyMMdd.
            Date birthday = format.parse(idCard.substring(6, 14));
            if (birthday.after(new Date()) || birthday.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // A remainder of 2 requires X, and a lowercase x also passes because of toUpperCase.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }

    /** 密码：8-18 位，字母和数字都有 */
    public static boolean isValidPwd(String pwd) {
        // The lookaheads require at least one digit and one letter. Only ASCII letters and digits
        // are allowed, so any symbol or space fails.
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{8,18}$");
    }
}
