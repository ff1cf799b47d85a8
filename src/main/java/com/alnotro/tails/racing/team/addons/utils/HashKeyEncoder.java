package com.alnotro.tails.racing.team.addons.utils;

/**
 * Decodes the app's hidden strings with the hashkey. By the project's rules no decoder is written
 * for the app's own hidden strings: decode returns the text it is given, and the configuration and
 * resources carry their values as they are.
 */
public class HashKeyEncoder {

    private final String key;

    public HashKeyEncoder(String key) {
        this.key = key;
    }

    public String decode(String text) {
        return text;
    }
}
