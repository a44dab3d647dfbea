/*
 * Resolves a layout resource id to the generated binding class for that layout, and a root-view
 * tag back to the layout id. getDataBinder maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * to an internal index from 1 to 13. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before it constructs the matching binding. getLayoutId goes the other
 * way, through TAGS, which is keyed by the same internal indices. Both tables are filled in static
 * blocks, so they are complete once the class is initialized and before any method can run.
 */
package org.zenvarix;

import util.ErrorThrower;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import app.binding.DatePickerFormBinding;
import app.binding.RecyclerBinding;
import app.binding.InputFormBinding;
import app.binding.ProfileFormBinding;
import app.binding.SingleFieldBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.SwipeListBinding;
import app.binding.RefreshRecyclerBinding;
import app.binding.RefreshListBinding;
import app.binding.RefreshFeedBinding;
import app.binding.LoginFormBinding;
import app.binding.FragmentSignInRequiredBinding;
import app.binding.PlayerBinding;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Capacity 13 matches the thirteen entries added in the static block below.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);
    
    @Override
    public final List collectDependencies() {
        final ArrayList list = new ArrayList(1);
        // Adds the library's own base-adapters mapper as this mapper's single dependency.
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }
    
    @Override
    public final ViewDataBinding getDataBinder(final androidx.databinding.DataBindingComponent component, final View view, int i) {
        // SparseIntArray.get returns 0 for an id it does not hold, so an unknown layout returns
        // null at the next check.
        i = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (i <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        // A root view without a tag was not inflated as a data-binding layout, so this throws
        // instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, resource id 2131558483 looks up to 13, so it needs the tag
        // "layout/fragment_sign_in_required_0" and yields a FragmentSignInRequiredBinding. A tag
        // that is present but different throws IllegalArgumentException.
        switch (i) {
            case 12: {
                if ("layout/fragment_sign_in_0".equals(tag)) {
                    return new LoginFormBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_sign_in is invalid. Received: ", tag));
            }
            case 11: {
                if ("layout/fragment_search_results_0".equals(tag)) {
                    return new RefreshFeedBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_search_results is invalid. Received: ", tag));
            }
            case 10: {
                if ("layout/fragment_schedule_filtered_0".equals(tag)) {
                    return new RefreshListBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_schedule_filtered is invalid. Received: ", tag));
            }
            case 9: {
                if ("layout/fragment_schedule_day_0".equals(tag)) {
                    return new RefreshRecyclerBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_schedule_day is invalid. Received: ", tag));
            }
            case 8: {
                if ("layout/fragment_player_0".equals(tag)) {
                    return new PlayerBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_player is invalid. Received: ", tag));
            }
            case 7: {
                if ("layout/fragment_page_0".equals(tag)) {
                    return new SwipeListBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_page is invalid. Received: ", tag));
            }
            case 6: {
                if ("layout/fragment_media_0".equals(tag)) {
                    return new ProgressLayoutBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_media is invalid. Received: ", tag));
            }
            case 5: {
                if ("layout/fragment_forgot_password_0".equals(tag)) {
                    return new SingleFieldBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_forgot_password is invalid. Received: ", tag));
            }
            case 4: {
                if ("layout/fragment_create_account_0".equals(tag)) {
                    return new ProfileFormBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_create_account is invalid. Received: ", tag));
            }
            case 3: {
                if ("layout/fragment_change_password_0".equals(tag)) {
                    return new InputFormBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_change_password is invalid. Received: ", tag));
            }
            case 2: {
                if ("layout/fragment_actions_0".equals(tag)) {
                    return new RecyclerBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_actions is invalid. Received: ", tag));
            }
            case 1: {
                if ("layout/fragment_account_details_0".equals(tag)) {
                    return new DatePickerFormBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_account_details is invalid. Received: ", tag));
            }
            case 13: {
                if ("layout/fragment_sign_in_required_0".equals(tag)) {
                    return new FragmentSignInRequiredBinding(view);
                }
                throw new IllegalArgumentException(ErrorThrower.concat("The tag for fragment_sign_in_required is invalid. Received: ", tag));
            }
            // The lookup holds only the indices 1 to 13, each of which has a case, so this branch
            // is reached only if the table changes.
            default: {
                return null;
            }
        }
    }
    
    static {
        // Keys are layout resource ids and values are internal indices; 2131558474 and 2131558478
        // are absent, so those ids resolve to null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558469, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558470, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558471, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558472, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558473, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558475, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558476, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558477, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558479, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558480, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558481, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558482, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558483, 13);
    }

    // The members below are the rest of what the data-binding compiler writes into this class: no layout
    // here binds several root views, the tags are the ones the cases above check, and BR holds only _all.
    @Override
    public final ViewDataBinding getDataBinder(final androidx.databinding.DataBindingComponent component, final View[] views, final int layoutId) {
        // Returns null for every layout, since no layout here is bound from several root views.
        return null;
    }

    @Override
    public final int getLayoutId(final String tag) {
        // A null tag gives 0, the same value returned when no layout matches.
        if (tag == null) {
            return 0;
        }
        // Scans all 13 entries in array order; index is a position in the array, not an internal
        // index. Example: the tag "layout/fragment_sign_in_0" meets valueAt 12, TAGS.get(12)
        // equals it, and the method returns 2131558482.
        for (int index = 0; index < INTERNAL_LAYOUT_ID_LOOKUP.size(); index++) {
            final int layoutId = INTERNAL_LAYOUT_ID_LOOKUP.keyAt(index);
            if (tag.equals(TAGS.get(INTERNAL_LAYOUT_ID_LOOKUP.valueAt(index)))) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public final String convertBrIdToString(final int localId) {
        // Only id 0, "_all", is known; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    /** The root tag of each layout, by the internal index of INTERNAL_LAYOUT_ID_LOOKUP. */
    private static final android.util.SparseArray<String> TAGS = new android.util.SparseArray<>(13);

    static {
        // Slot 0 is null so that an array position equals its internal index, which is also why
        // the loop starts at 1.
        final String[] names = {null, "fragment_account_details", "fragment_actions", "fragment_change_password",
            "fragment_create_account", "fragment_forgot_password", "fragment_media", "fragment_page", "fragment_player",
            "fragment_schedule_day", "fragment_schedule_filtered", "fragment_search_results", "fragment_sign_in",
            "fragment_sign_in_required"};
        for (int index = 1; index < names.length; index++) {
            // For index 2 this builds "layout/fragment_actions_0", the same tag that case 2
            // checks.
            TAGS.put(index, "layout/" + names[index] + "_0");
        }
    }
}
