/*
 * Pairs a search query with an option string as an immutable value. Both may be null, and equals
 * and hashCode treat two inputs with equal query and option as the same.
 */
package org.zenvarix.model;

import kotlin.jvm.internal.Intrinsics;


public final class SearchInput {
    public static final int $stable = 0;
    private final String query;
    private final String option;


    public SearchInput(String query, String option) {
        super();
        this.query = query;
        this.option = option;
    }

    public final String getOption() {
        return this.option;
    }

    public final String getQuery() {
        return this.query;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchInput)) return false;

        SearchInput that = (SearchInput) other;

        if (!Intrinsics.areEqual(query, that.query)) return false;

        if (!Intrinsics.areEqual(option, that.option)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each null string adds 0, so an input with a null query and a null option hashes to 0.
        int result = (query == null ? 0 : query.hashCode());
        result = 31 * result + (option == null ? 0 : option.hashCode());
        return result;
    }

    @Override
    public String toString() {
        String query = this.query;
        String option = this.option;

        return "SearchInput(query=" + query + ", option=" + option + ")";
    }
}
