/*
 * Normalizes search text by trimming whitespace and lowercasing with the root locale.
 */
package com.fenvirio.easystorageunit;

import java.util.Locale;

public final class EasyStorageUnitSearchText {
    private EasyStorageUnitSearchText() {
    }

    public static String normalize(String text) {
        return text.strip().toLowerCase(Locale.ROOT);
    }
}
