/*
 * Picks one lower-case ASCII letter with SecureRandom.
 */
package com.calvira.sdk.util.common;

import java.security.SecureRandom;

public class DataTransformUtil {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * One random lower-case letter.
     */
    public static String getRandomCharacter() {
        // nextInt(26) gives 0 to 25, so each letter from a to z is equally likely.
        return String.valueOf(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
    }
}
