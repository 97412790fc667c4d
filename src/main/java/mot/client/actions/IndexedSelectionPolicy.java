package mot.client.actions;

import java.util.List;

/**
 * An IndexedSelectionPolicy selects the object from a list of possible matches
 * based on the array index.  That is, the object at index 0 is returned the
 * first time, the one at index 1 is returned next, etc, until the last is
 * returned.  Then, the policy cycles and starts back at the first again.  The
 * policy also starts back at the first each time moveToStart is called on it.
 */
public class IndexedSelectionPolicy implements MultipleMatchSelectionPolicy {
    /**
     * The position of the next match to return. It is reset when it passes the end of the list.
     */
    private int index = 0;

    /* (non-Javadoc)
     * @see mot.client.actions.MultipleMatchSelectionPolicy#selectFrom(java.util.List)
     */
    public Object selectFrom(List matches) {
        // Wraps around if the list has shrunk or the previous call used the last element.
        if (index >= matches.size()) {
            index = 0;
        }
        // Returns null for an empty list. The index grows only after a match is returned.
        return matches.size() == 0 ? null : matches.get(index++);
    }

    /* (non-Javadoc)
     * @see mot.client.actions.MultipleMatchSelectionPolicy#moveToStart()
     */
    public void moveToStart() {
        index = 0;
    }
}
