package com.zenvovel.asdk.core.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Shared Gson instances.
 */
public class GsonHelper {

    /**
     * One Gson shared by all callers, with default number handling: numbers read into Object
     * become Double.
     */
    private static final Gson gson = new Gson();

    /**
     * Numbers read into Object or Map&lt;String, Object&gt; become Integer when written without a
     * fraction or exponent and in int range, Long beyond it, else Double (plain Gson makes every
     * number a Double, which MapWrapper.getInt cannot cast).
     */
    private static final ToNumberStrategy INTEGER_FIRST = new ToNumberStrategy() {
        @Override
        public Number readNumber(JsonReader in) throws IOException {
            String text = in.nextString();
            // Only text with no '.', 'e' or 'E' is tried as a whole number. "12" gives Integer 12,
            // "3000000000" gives Long, and "1.0" or "1e3" gives Double.
            if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
                try {
                    long whole = Long.parseLong(text);
                    if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
                        return (int) whole;
                    }
                    return whole;
                } catch (NumberFormatException ignored) {
                    // beyond long: a Double below
                }
            }
            return Double.parseDouble(text);
        }
    };

    public static Gson getGson() {
        return gson;
    }

    /**
     * Builds a new instance on every call, and only this one uses INTEGER_FIRST.
     */
    public static Gson createCustomGson() {
        return new GsonBuilder().setObjectToNumberStrategy(INTEGER_FIRST).create();
    }
}
