/*
 * Command result holding an ordered list of names, encoded to XML as one "names" element per
 * entry, with the element name "name-list-cr". Names can be appended singly or from an array, read
 * back as an array or by index, searched, and swapped in place so callers can reorder the list.
 */
package mot.common.command_results;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class NameListCR extends StateUpdateCommandResult
{
    /**
     * Keeps insertion order and allows duplicate names.
     */
    private ArrayList<String> names = new ArrayList<>();
    
    public NameListCR()
    {
        // empty
    }
    
    public NameListCR(String name) {
        names.add(name);
    }
    
    public NameListCR(String[] namesToAdd) {
        for (int i = 0; i < namesToAdd.length; i++) {
            names.add(namesToAdd[i]);
        }
    }
    
    @Override
    protected String getXmlTag() {
        return "name-list-cr";
    }

    @Override
    protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
        for (String s : names) {
            writer.addElement("names", s);
        }
    }

    /**
     * Appends rather than replaces, so each call grows the list by one.
     */
    public void setName(String name) {
        names.add(name);
    }
    
    public void setName(String[] namesToAdd) {
        for (int i = 0; i < namesToAdd.length; i++) {
            names.add(namesToAdd[i]);
        }
    }

    public String[] getNames() {
        // An empty list gives null rather than an empty array, so callers must check before
        // iterating.
        if (names.size() == 0) {
            return null;
        }
        
        return names.toArray(new String[names.size()]);
    }
    
    public int getQuantity()
    {
        return names.size();
    }

    @Override
    public String toString() {
        return "NamesListCR " + getSequence() + " [" + Comp.toString(getNames()) + "]";
    }

    public int findIndexOf(String name) {
        // This guard is needed because getNames would return null for an empty list.
        if (this.names.size() == 0) {
            return -1;
        }
        String[] names = getNames();
        for (int i = 0; i < names.length; i++) {
            // Returns the first match, so for ["a","b","a"] a search for "a" gives 0.
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public String getNameAtIndex(int i) {
        // An index outside 0 to size - 1 throws IndexOutOfBoundsException.
        return names.get(i);
    }

    public void swap(int i, int j) {
        // The first value is held in temp because the next set overwrites position i.
        String temp = names.get(i);
        names.set(i, names.get(j));
        names.set(j, temp);
    }

}
