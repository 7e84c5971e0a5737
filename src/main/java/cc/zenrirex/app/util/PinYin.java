/*
 * Replaces each Chinese character of the input with an uppercase initial letter. BOUNDS and
 * LETTERS are paired by index, and both hold 23 characters.
 */
package cc.zenrirex.app.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese characters, found by where each character sorts among the first
 * characters of each initial under the Chinese collation. Other characters are kept as they are.
 */
public class PinYin {
    private static final String BOUNDS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    public static String getPinYin(String input) {
        if (input == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only the CJK Unified Ideographs block is mapped; characters from any other block,
            // extension blocks included, pass through.
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                sb.append(c);
                continue;
            }
            String s = String.valueOf(c);
            char initial = 0;
            // Scans from the last bound down to the first. The first bound that the character
            // sorts at or after gives the letter at the same index.
            for (int k = BOUNDS.length() - 1; k >= 0; k--) {
                if (COLLATOR.compare(s, String.valueOf(BOUNDS.charAt(k))) >= 0) {
                    initial = LETTERS.charAt(k);
                    break;
                }
            }
            // A character that sorts before the first bound gets no letter and is kept unchanged.
            if (initial != 0) sb.append(initial);
            else sb.append(c);
        }
        return sb.toString();
    }
}
