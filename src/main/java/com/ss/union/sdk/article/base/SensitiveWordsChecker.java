/*
 * Loads a word list from assets on first use and caches it in a static field. verify lowercases
 * the text and checks it for each word as a substring.
 */
package com.ss.union.sdk.article.base;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.sdk.base.ApplicationContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// 1 when the text contains (ignoring case) a word of assets/lg_sensitive_words.txt, else 0.
public class SensitiveWordsChecker {
    /**
     * Stays null until words() runs with a context; after that, the list is never reloaded.
     */
    private static List<String> words;

    public static int verify(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Locale.ROOT on both the text and the words keeps matching independent of the device
        // locale.
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words()) {
            // Plain substring match: a word "ab" flags "xaby".
            if (lower.contains(word)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * synchronized, so concurrent first calls read the file only once.
     */
    private static synchronized List<String> words() {
        if (words != null) {
            return words;
        }
        Context context = ApplicationContext.getContext();
        // With no context yet, this returns an empty list without caching it. verify answers 0
        // meanwhile, and a later call retries the load.
        if (context == null) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("lg_sensitive_words.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped because an empty word would be contained in every text.
                line = line.trim().toLowerCase(Locale.ROOT);
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        } catch (IOException ignored) {
        }
        // Cached even after an IOException, so a failed read leaves a partial or empty list for
        // the life of the process.
        words = list;
        return words;
    }
}
