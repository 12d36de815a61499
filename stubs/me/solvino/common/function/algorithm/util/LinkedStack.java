// Stand-in for the maker's me.solvino utility library (not served by any registry): the stack
// that utils/BaseFloodFill walks, with only the members it calls.
package me.solvino.common.function.algorithm.util;

import java.util.ArrayList;

public class LinkedStack<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public void push(T item) {
        items.add(item);
    }

    public T last() {
        return items.get(items.size() - 1);
    }

    public T pop() {
        return items.remove(items.size() - 1);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
