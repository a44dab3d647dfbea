package org.obtavex.android.common.model;

import java.io.Serializable;

/**
 * The author of a Tint social post (missing from the first commit), parsed from the post's
 * "author" JSON string; its full name is shown as the item's subtitle.
 */
public class TintAuthor implements Serializable {
    private String fullname;
    private String username;

    public String getFullname() { return fullname; }

    public String getUsername() { return username; }
}
