package com.google.firebase.messaging;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import org.obtavex.android.R;

/**
 * The binding of a TV screen's header bar (the shrinker's name for it in the TV code's build, map
 * B): the bar's root and, as f, its tab strip; as e, its content layer (the TV player's overlay layer, the TV page's error message). It has no variables.
 */
public class t_2 extends ViewDataBinding {
    public final View f;
    /** The content layer: the TV player's overlay layer, or the TV page's error message. */
    public final View e;

    public t_2(View root) {
        super((Object) null, root, 0);
        this.f = root.findViewById(R.id.header_tab_layout);
        this.e = root.findViewById(R.id.content_layer);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
