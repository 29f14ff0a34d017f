/*
 * Capitalizes the first letter of each space-separated word and lowercases the rest, so "gOLF"
 * becomes "Golf".
 */
package com.ixbetia.golfsense.util;

/**
 * This Class provides a set of methods used to convert text to title case
 *
 */
public class TitleCase {
    public TitleCase() {
    }

    public static String toTitleCase(String str) {
        StringBuffer sb = new StringBuffer();

        try {
            // Splitting on a single space means consecutive spaces produce empty words, which add
            // no letters.
            String[] words = str.split(" ");
            if(words != null) {
                for(int i = 0; i < words.length; ++i) {
                    char[] infs = words[i].toCharArray();
                    if(infs != null) {
                        for(int j = 0; j < infs.length; ++j) {
                            if(j == 0) {
                                sb.append(Character.toUpperCase(infs[0]));
                            } else {
                                sb.append(Character.toLowerCase(infs[j]));
                            }
                        }
                    }

                    if(words.length > 1) {
                        sb.append(" ");
                    }
                }
            }
        } catch(Exception ex) {
            // An exception, such as a NullPointerException for a null input, is printed, and the
            // text built so far is returned.
            ex.printStackTrace();
        }

        return sb.toString();
    }
}
