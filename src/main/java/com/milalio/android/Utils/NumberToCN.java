/*
 * Turns an amount of money into its Chinese uppercase wording. The amount is rounded to whole fen
 * and split into yuan, jiao and fen. The yuan digits are read in groups of four with section
 * markers, and the fractional part is appended after them.
 */
package com.milalio.android.Utils;

import java.math.BigDecimal;

/**
 * 金额转中文大写，如 1010.05 → 壹仟零壹拾元零伍分，100 → 壹佰元整。
 */
public class NumberToCN {
    private static final String[] NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "兆"};

    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        // Rounds half up to two decimals and shifts to an integer count of fen, so 1010.055
        // becomes 101006.
        long fen = numberOfMoney.setScale(2, BigDecimal.ROUND_HALF_UP).movePointRight(2).longValue();
        if (fen == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder(fen < 0 ? "负" : "");
        fen = Math.abs(fen);
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (yuan > 0) {
            String digits = String.valueOf(yuan);
            int zeros = 0;
            boolean sectionHasDigit = false;
            for (int i = 0; i < digits.length(); i++) {
                int pos = digits.length() - 1 - i;
                int digit = digits.charAt(i) - '0';
                if (digit == 0) {
                    zeros++;
                } else {
                    // 中间连续的零只读一个"零"
                    if (zeros > 0) {
                        sb.append(NUMBERS[0]);
                    }
                    zeros = 0;
                    sectionHasDigit = true;
                    sb.append(NUMBERS[digit]).append(UNITS[pos % 4]);
                }
                // At the last digit of each four-digit group, the section marker is added only if
                // the group had a non-zero digit, so 100000001 skips the empty ten-thousand group.
                if (pos % 4 == 0 && sectionHasDigit) {
                    sb.append(SECTIONS[pos / 4]);
                    zeros = 0;
                    sectionHasDigit = false;
                }
            }
            sb.append("元");
        }
        if (jiao == 0 && cent == 0) {
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(NUMBERS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append(NUMBERS[0]);
        }
        if (cent > 0) {
            sb.append(NUMBERS[cent]).append("分");
        }
        return sb.toString();
    }
}
