/*
 * Normalizes phone strings: minify keeps the text between a ':' and a later '@', and the other
 * methods strip brackets, spaces, dashes, plus signs and commas.
 */
package kr.ixvalio.util;

public final class NumberUtils {

    public static String minify(String phone) {
        phone = phone.trim();
        int startIndex = phone.indexOf(":");
        int endIndex = phone.indexOf("@");
        // For " sip:0101234@host " this gives "0101234"; an empty string makes charAt below throw.
        if (startIndex >= 0 && endIndex > startIndex) {
            phone = phone.substring(startIndex + 1, endIndex);
        }
        return phone;
    }

    public static String minifyNumber(String phone) {
        return minify(phone).replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("+", "").replace(",", "");
    }

    public static String minifyPhoneNumber(String phone) {
        phone = minifyNumber(phone);
        if (phone.charAt(0) == '+') {
            phone = phone.substring(1);
        }
        return phone;
    }
}
