/*
 * Walks the nodes of an IterableLinkedMap from head to tail and hands out each ListNode itself. As
 * a ModificationListener it steps back to the predecessor when the node it stands on is removed,
 * so the following next() lands on that node's successor instead of a detached node.
 */
package app.linkedmap;

import java.util.Iterator;

public final class EntryCursor extends ModificationListener implements Iterator {
    public ListNode current;
    public boolean atStart = true;
    public final IterableLinkedMap map;

    public EntryCursor(IterableLinkedMap iterableLinkedMap) {
        this.map = iterableLinkedMap;
    }

    @Override // app.linkedmap.ModificationListener
    public final void onEntryRemoved(ListNode listNode) {
        ListNode listNode2 = this.current;
        if (listNode == listNode2) {
            ListNode listNode3 = listNode2.prev;
            this.current = listNode3;
            // Removing the first node leaves prev null, so atStart is raised again and next()
            // restarts at the map's new head.
            this.atStart = listNode3 == null;
        }
    }

    @Override
    public final boolean hasNext() {
        boolean z = this.atStart;
        IterableLinkedMap iterableLinkedMap = this.map;
        if (z) {
            return iterableLinkedMap.head != null;
        }
        ListNode listNode = this.current;
        return (listNode == null || listNode.next == null) ? false : true;
    }

    @Override
    public final Object next() {
        if (this.atStart) {
            this.atStart = false;
            this.current = this.map.head;
        } else {
            ListNode listNode = this.current;
            this.current = listNode != null ? listNode.next : null;
        }
        return this.current;
    }
}
