// Stand-in for the unavailable chart library lt.monarch (class ObjectArray): minimal working replacement written from this project's callers.
package lt.monarch.util;

import java.util.Enumeration;
import java.util.Vector;

/** A growable array of objects. */
public class ObjectArray {
    private final Vector items;

    public ObjectArray() {
        items = new Vector();
    }

    public ObjectArray(int capacity) {
        items = new Vector(Math.max(capacity, 1));
    }

    public void addElement(Object o) {
        items.addElement(o);
    }

    public void removeAllElements() {
        items.removeAllElements();
    }

    public Object elementAt(int index) {
        return items.elementAt(index);
    }

    public Enumeration elements() {
        return items.elements();
    }

    public int size() {
        return items.size();
    }

    /** Fills the given array with the elements and returns it. */
    public Object[] toArray(Object[] array) {
        for (int i = 0; i < items.size() && i < array.length; i++) {
            array[i] = items.elementAt(i);
        }
        return array;
    }
}
