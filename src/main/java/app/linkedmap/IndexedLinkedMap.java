/*
 * Keeps a HashMap from key to list node beside the inherited linked list, so findEntry is a hash
 * lookup rather than a scan. put appends new keys in insertion order and records them in the
 * index, and remove unlinks through the superclass before dropping the index entry.
 */
package app.linkedmap;

import java.util.HashMap;

public final class IndexedLinkedMap extends IterableLinkedMap {
    public final HashMap index = new HashMap();

    @Override // app.linkedmap.IterableLinkedMap
    public final ListNode findEntry(Object key) {
        return (ListNode) this.index.get(key);
    }

    @Override
    public final Object put(Object key, Object value) {
        ListNode findEntry = findEntry(key);
        // An existing key keeps its old value and the list is untouched.
        if (findEntry != null) {
            return findEntry.value;
        }
        ListNode listNode = new ListNode(key, value);
        this.size++;
        ListNode listNode2 = this.tail;
        if (listNode2 == null) {
            this.head = listNode;
            this.tail = listNode;
        } else {
            listNode2.next = listNode;
            listNode.prev = listNode2;
            this.tail = listNode;
        }
        this.index.put(key, listNode);
        return null;
    }

    @Override
    public final Object remove(Object key) {
        Object remove = super.remove(key);
        // Must come after super.remove, which locates the node through findEntry and therefore
        // through this index.
        this.index.remove(key);
        return remove;
    }
}
