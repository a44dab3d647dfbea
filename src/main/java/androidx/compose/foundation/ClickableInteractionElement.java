/*
 * Holds an interaction source, a press-interaction holder and a map of current key-press
 * interactions. d() builds a new n_2 from all three. h() updates an existing n_2 in place and
 * replaces only its source.
 */
package androidx.compose.foundation;

import c0.h1_2;

import g1.q0_2;

import java.util.Map;

import n0.l_2;

import s.n_2;

import u.j_2;

import zd.a_2;

final class ClickableInteractionElement extends q0_2 {
    public final Map currentKeyPressInteractions;
    public final j_2 interactionSource;
    public final h1_2 pressInteraction;

    public ClickableInteractionElement(j_2 interactionSource, h1_2 pressInteraction, Map currentKeyPressInteractions) {
        a_2.t(interactionSource, "interactionSource");
        a_2.t(pressInteraction, "pressInteraction");
        a_2.t(currentKeyPressInteractions, "currentKeyPressInteractions");
        this.interactionSource = interactionSource;
        this.pressInteraction = pressInteraction;
        this.currentKeyPressInteractions = currentKeyPressInteractions;
    }

    @Override
    public l_2 d() {
        return new n_2(this.interactionSource, this.pressInteraction, this.currentKeyPressInteractions);
    }

    /**
     * Only interactionSource decides equality, which matches hashCode, so elements that differ
     * just in pressInteraction or the key-press map count as equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClickableInteractionElement)) {
            return false;
        }
        return a_2.d(this.interactionSource, ((ClickableInteractionElement) obj).interactionSource);
    }

    public int hashCode() {
        return this.interactionSource.hashCode();
    }

    @Override
    public l_2 h(l_2 node) {
        n_2 interactionNode = (n_2) node;
        a_2.t(interactionNode, "node");
        // A changed interaction source resets the node before it is swapped in.
        if (!a_2.d(interactionNode.o, this.interactionSource)) {
            interactionNode.a0();
            interactionNode.o = this.interactionSource;
        }
        // h() gives the node nothing but the source; pressInteraction and the key-press map reach
        // a node only through d().
        return interactionNode;
    }
}
