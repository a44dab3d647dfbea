/*
 * Names the content types as string constants and checks whether a given name is one of them.
 * isSupported matches case-sensitively: "Player" passes, "player" fails, and null returns false
 * because the list holds no null. BannerItem compares the same constants ignoring case.
 */
package org.obtavex.android.common.model;

import java.util.Arrays;
import java.util.List;

/**
 * {"Link","CastMember","Post","Episode","Show","SquareImage","Player","Picture","YouTube","TintUp","System", "Managed", "None"}
 */
public class ContentType {
    public static final String LINK = "Link";
    public static final String CAST_MEMBER = "CastMember";
    public static final String POST = "Post";
    public static final String EPISODE = "Episode";
    public static final String SHOW = "Show";
    public static final String SQUARE_IMAGE = "SquareImage";
    public static final String PLAYER = "Player";
    public static final String PICTURE = "Picture";
    public static final String YOUTUBE = "YouTube";
    public static final String TINT = "TintUp";
    public static final String SYSTEM = "System";
    public static final String MANAGED = "Managed";
    public static final String NONE = "None";

    public static boolean isSupported(String contentType) {
        // Rebuilds the list on every call. A newly added constant counts as supported only once it
        // is also listed here.
        List<String> allSupportedTypes = Arrays.asList(LINK, CAST_MEMBER, POST, EPISODE, SHOW, SQUARE_IMAGE, PLAYER, PICTURE, YOUTUBE, TINT, SYSTEM, MANAGED, NONE);
        return allSupportedTypes.contains(contentType);
    }
}
