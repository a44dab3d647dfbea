/*
 * Mutable record of a numeric code, a label, and untyped error and warning lists.
 */
package app.tracker;

import java.util.List;

public final class ApiRule {
    public int code;
    public String label;
    public List errors;
    public List warnings;
}
