package com.adobe.primetime.va.simple;

import java.util.HashMap;

/** Stand-in for the Adobe Media SDK 2.x media object: the media's metadata by key. */
public class MediaObject extends HashMap<String, Object> {
    public void setValue(String key, Object value) {
        put(key, value);
    }

    public Object getValue(String key) {
        return get(key);
    }
}
