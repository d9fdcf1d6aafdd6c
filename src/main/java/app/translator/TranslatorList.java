/*
 * Holds a list of translators passed in at construction; the constructor throws if that list is
 * null.
 */
package app.translator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatorList {
    public final List translators;

    public TranslatorList(List list) {
        Intrinsics.checkNotNullParameter(list, "translators");
        this.translators = list;
    }

    public final List getTranslators() {
        return this.translators;
    }
}
