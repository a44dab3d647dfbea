/*
 * Holds the enabled flag, interaction source, click callback, centre offset and press-interaction
 * holder for a pointer-input node. d() builds a w_2 from all five, while h() writes only the flag,
 * callback and source into an existing node.
 */
package androidx.compose.foundation;

import c0.h1_2;

import g1.q0_2;

import n0.l_2;

import s.w_2;

import u.j_2;

import zd.a_2;

final class ClickablePointerInputElement extends q0_2 {
    public final h1_2 centreOffset;
    public final boolean enabled;
    public final j_2 interactionSource;
    public final ei.a_2 onClick;
    public final h1_2 pressInteraction;

    public ClickablePointerInputElement(boolean enabled, j_2 interactionSource, ei.a_2 onClick, h1_2 centreOffset, h1_2 pressInteraction) {
        a_2.t(interactionSource, "interactionSource");
        a_2.t(onClick, "onClick");
        a_2.t(centreOffset, "centreOffset");
        a_2.t(pressInteraction, "pressInteraction");
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.onClick = onClick;
        this.centreOffset = centreOffset;
        this.pressInteraction = pressInteraction;
    }

    @Override
    public l_2 d() {
        return new w_2(this.enabled, this.interactionSource, this.onClick, this.centreOffset, this.pressInteraction);
    }

    /**
     * centreOffset and pressInteraction play no part in equality or in the hash.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClickablePointerInputElement)) {
            return false;
        }
        ClickablePointerInputElement clickablePointerInputElement = (ClickablePointerInputElement) obj;
        if (this.enabled != clickablePointerInputElement.enabled || !a_2.d(this.interactionSource, clickablePointerInputElement.interactionSource) || !a_2.d(this.onClick, clickablePointerInputElement.onClick)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the three compared fields with factor 31, using 1231 for true and 1237 for
        // false; e.g. enabled true, source hash 2 and onClick hash 3 give (2 + 1231*31)*31 + 3 =
        // 1183056.
        return this.onClick.hashCode() + ((this.interactionSource.hashCode() + ((this.enabled ? 1231 : 1237) * 31)) * 31);
    }

    @Override
    public l_2 h(l_2 node) {
        s.c_2 pointerInputNode = (w_2) node;
        a_2.t(pointerInputNode, "node");
        // centreOffset and pressInteraction are not written here, so a node receives them only
        // through d().
        pointerInputNode.p = this.enabled;
        pointerInputNode.r = this.onClick;
        pointerInputNode.q = this.interactionSource;
        return pointerInputNode;
    }
}
