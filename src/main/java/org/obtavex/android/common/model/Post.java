package org.obtavex.android.common.model;

import java.io.Serializable;

/**
 * A link from a post to the previous or next one (missing from the first commit): value is the
 * page id the posts screen opens (Document.getNextPostTitle holds its title).
 */
public class Post implements Serializable {
    private String value;

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }
}
