/*
 * Stores entries as a doubly linked list of ListNodes in insertion order, tracking head, tail and
 * size. put only appends keys not yet present, remove unlinks a node, and iterator registers each
 * iterator it creates as a removal listener. equals, hashCode and toString all walk the entries
 * through iterator().
 */
package app.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class IterableLinkedMap implements Iterable {
    /**
     * Used as a set of listeners; WeakHashMap holds its keys weakly, so an iterator the caller
     * drops can be collected without unregistering, and the Boolean values carry nothing.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public ListNode head;
    public int size;
    public ListNode tail;

    public IterableLinkedMap() {
        this.size = 0;
    }

    public ListNode findEntry(Object key) {
        ListNode listNode = this.head;
        // Linear scan using equals on stored keys, so stored keys must be non-null.
        while (listNode != null && !listNode.key.equals(key)) {
            listNode = listNode.next;
        }
        return listNode;
    }

    public Object put(Object key, Object value) {
        ListNode findEntry = findEntry(key);
        // A duplicate key does not overwrite the old value or change size; the old value is
        // returned.
        if (findEntry != null) {
            return findEntry.value;
        }
        ListNode listNode = new ListNode(key, value);
        this.size++;
        ListNode listNode2 = this.tail;
        // A null tail means the list is empty, so the new node becomes both head and tail.
        if (listNode2 == null) {
            this.head = listNode;
            this.tail = listNode;
            return null;
        }
        listNode2.next = listNode;
        listNode.prev = listNode2;
        this.tail = listNode;
        return null;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof IterableLinkedMap)) {
            return false;
        }
        IterableLinkedMap iterableLinkedMap = (IterableLinkedMap) that;
        // Unequal sizes fail fast; otherwise entries are compared pairwise in order, so the same
        // pairs inserted in a different order are not equal.
        if (this.size != iterableLinkedMap.size) {
            return false;
        }
        EntryIterator entryIterator = (EntryIterator) iterator();
        EntryIterator entryIterator2 = (EntryIterator) iterableLinkedMap.iterator();
        while (entryIterator.hasNext() && entryIterator2.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object next = entryIterator2.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        return !entryIterator.hasNext() && !entryIterator2.hasNext();
    }

    public Object remove(Object key) {
        ListNode findEntry = findEntry(key);
        if (findEntry == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.listeners;
        // Listeners run before unlinking so they can still read the removed node's prev and next,
        // as EntryCursor does.
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((ModificationListener) it.next()).onEntryRemoved(findEntry);
            }
        }
        // A null prev means the node was head; a null next means it was tail. Removing the only
        // node sets both head and tail to null.
        ListNode listNode = findEntry.prev;
        if (listNode != null) {
            listNode.next = findEntry.next;
        } else {
            this.head = findEntry.next;
        }
        ListNode listNode2 = findEntry.next;
        if (listNode2 != null) {
            listNode2.prev = listNode;
        } else {
            this.tail = listNode;
        }
        // The detached node's links are cleared so it no longer reaches into the list.
        findEntry.next = null;
        findEntry.prev = null;
        return findEntry.value;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        EntryIterator entryIterator = (EntryIterator) iterator();
        while (entryIterator.hasNext()) {
            // Summing entry hashes gives maps that are equal under equals the same hash code.
            i += ((Map.Entry) entryIterator.next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        // Every call registers the new iterator, so removals made while it is in use reach it.
        BoundedIterator boundedIterator = new BoundedIterator(this.head, this.tail, 0);
        this.listeners.put(boundedIterator, Boolean.FALSE);
        return boundedIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        EntryIterator entryIterator = (EntryIterator) iterator();
        while (entryIterator.hasNext()) {
            // Entries are joined with ", " inside brackets; an empty map prints "[]".
            sb.append(((Map.Entry) entryIterator.next()).toString());
            if (entryIterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
