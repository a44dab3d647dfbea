package app.util;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public TrieEntry value;

    public TrieNode(int size) {
        children = new SparseArray(size);
    }

    // Walks (creating nodes as needed) along the keys of value from index to max and stores value at the last node.
    public final void insert(TrieEntry value, int index, int max) {
        int k = value.keyAt(index);
        TrieNode childNode = children == null ? null : (TrieNode) children.get(k);

        if (childNode == null) {
            childNode = new TrieNode(1);
            children.put(value.keyAt(index), childNode);
        }

        if (max > index) {
            childNode.insert(value, index + 1, max);
        } else {
            childNode.value = value;
        }
    }
}
