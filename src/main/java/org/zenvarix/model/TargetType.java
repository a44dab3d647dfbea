package org.zenvarix.model;

import com.facebook.imagepipeline.producers.n_2;

import enumerations.EnumEntries;

public enum TargetType {

    PAGE,
    LINK,;

    /**
     * $ENTRIES follows declaration order, so reordering constants changes it.
     */
    private static final EnumEntries $ENTRIES = n_2.l(values());

}
