/*
 * Keeps an ordered list of string names that may repeat, built from arrays, lists, technologies,
 * another list or up to three single names, and written to XML as a name-list element with one
 * name child per entry. The backing list is created lazily by the first add, so every reader
 * treats a null list as empty. Matching in contains, the removals and the counts goes through
 * Comp.same rather than equals. The removal methods loop over an array snapshot from
 * getNamesAsArray while deleting from the live list, which keeps the loop indices stable.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class NameList extends XMLBean implements Serializable
{
    /**
     * Null until the first name is added; setNames may also put null or a raw list here.
     */
    private ArrayList<String> names;
    /**
     * Returns the live backing list itself, or null if no name has been added yet.
     */
    public ArrayList getNames()
    {
        return this.names;
    }
    public void setNames(ArrayList names)
    {
        this.names = names;
    }
    /**
     * Returns null, not an empty array, when there are no names; every caller below checks for
     * that.
     */
    public String[] getNamesAsArray()
    {
        if (names == null || names.size() == 0)
            return null;
        return names.toArray(new String[names.size()]);
    }
    public void add(String name)
    {
        setName(name);
    }
    /**
     * Appends and never replaces: two calls with "a" leave the list holding "a", "a".
     */
    public void setName(String name)
    {
        if (names == null)
            names = new ArrayList<String>();
        names.add(name);
    }
    public NameList()
    {
        super();
    }
    public NameList(String[] names)
    {
        super();
        if (names != null)
            for (int i = 0  ;  i < names.length  ;  i++ )
                add(names[i]);
    }
    /**
     * Copies the entries one by one, so later changes to the passed list do not reach this one.
     */
    public NameList(ArrayList<String> names)
    {
        super();
        if (names != null)
            for (String name : names)
                add(name);
    }
    public NameList(TechnologyList technologies)
    {
        super();
        if (technologies != null)
        {
            // Each technology adds its getName() value, in the order getAllAsArray returns them.
            Technology[] names = technologies.getAllAsArray();
            if (names != null)
                for (int i = 0  ;  i < names.length  ;  i++ )
                    add(names[i].getName());
        }
    }
    public NameList(NameList names)
    {
        super();
        if (names != null)
        {
            String[] namesArray = names.getNamesAsArray();
            if (namesArray != null)
                for (int i = 0  ;  i < namesArray.length  ;  i++ )
                    add(namesArray[i]);
        }
    }
    public NameList(String name)
    {
        super();
        if (name != null)
            add(name);
    }
    /**
     * Null arguments are skipped, so NameList(null, "b") holds only "b".
     */
    public NameList(String name1, String name2)
    {
        super();
        if (name1 != null)
            add(name1);
        if (name2 != null)
            add(name2);
    }
    public NameList(String name1, String name2, String name3)
    {
        super();
        if (name1 != null)
            add(name1);
        if (name2 != null)
            add(name2);
        if (name3 != null)
            add(name3);
    }
    /**
     * An empty or never-filled list contains nothing.
     */
    public boolean contains(String name)
    {
        if (names == null)
            return false;
        for (String legalName : names)
            if (Comp.same(legalName, name))
                return true;
        return false;
    }
    public void remove(NameList namesToRemove)
    {
        if (names == null || namesToRemove == null)
            return;
        String[] removeArray = namesToRemove.getNamesAsArray();
        if (removeArray == null)
            return;

        // Every occurrence of each name is removed, so removing [a] from [a, b, a] leaves [b].
        for (int i = 0  ;  i < removeArray.length  ;  i++ )
            removeAll(removeArray[i]);
    }
    public void removeAll(String name)
    {
        //Remove all names matching
        if (names == null)
            return;
        String[] namesArray = this.getNamesAsArray();
        if (namesArray == null)
            return;

        // Loops over the snapshot, so removing from names does not shift the indices being
        // visited; for [a, b, a] and name a, both entries go.
        for (int i = 0  ;  i < namesArray.length  ;  i++ )
            if (Comp.same(name, namesArray[i]))
                names.remove(namesArray[i]);
        
    }
    public void removeFirst(String name)
    {
        //Remove first
        if (names == null)
            return;
        String[] namesArray = this.getNamesAsArray();
        if (namesArray == null)
            return;

        // Stops after the first match: for [a, b, a] and name a only the first a is removed.
        for (int i = 0  ;  i < namesArray.length  ;  i++ )
            if (Comp.same(name, namesArray[i]))
            {
                names.remove(namesArray[i]);
                return;
            }
    }
    public void remove(NamedObject object)
    {
        if (names == null)
            return;
        String[] namesArray = this.getNamesAsArray();
        if (namesArray == null)
            return;

        // The object itself is compared to each name through Comp.same, and each match is removed.
        for (int i = 0  ;  i < namesArray.length  ;  i++ )
            if (Comp.same(object, namesArray[i]))
                names.remove(namesArray[i]);
        
    }
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        // Writes one name element per entry in list order; with no names the element has no
        // children.
        if (names != null)
            for (String name : names)
                writer.addElement("name", name);
    }
    protected String getElementName()
    {
        return "name-list";
    }

    public int getQuantity()
    {
        if (names == null)
            return 0;
        return names.size();
    }
    public boolean same(NameList to)
    {
        // With no backing list the result is false, even against an empty list. Otherwise the
        // sizes must match and the names must match position by position, so [a, b] and [b, a]
        // differ.
        if (names == null)
            return false;
        int qty = names.size();
        if (qty != to.getQuantity())
            return false;

        for (int i = 0  ;  i < qty  ;  i++ )
            if (!Comp.same(names.get(i), to.nameAt(i)))
                return false;

        return true;
    }
    /**
     * Counts entries matching by Comp.same; [a, b, a] gives 2 for a.
     */
    public int getQuantity(String name) throws ApplicationError
    {
        int qty = 0;
        if (names == null)
            return qty;

        String[] namesArray = this.getNamesAsArray();
        if (namesArray == null)
            return qty;

        for (int i = 0  ;  i < namesArray.length  ;  i++ )
            if (Comp.same(namesArray[i], name))
                qty++;

        return qty;
    }
    /**
     * Returns null past the end instead of throwing; same() calls it only after checking the
     * sizes.
     */
    private String nameAt(int i)
    {
        if (names == null || i >= names.size())
            return null;
        return names.get(i);
    }
    public String getNamesSpaceSeparated()
    {
        // Passes the array snapshot, which is null for an empty list, to Comp.toString with a
        // single space as separator.
        return Comp.toString(this.getNamesAsArray(), " ");
    }
    public String getNamesSeparated(String sep)
    {
        return Comp.toString(this.getNamesAsArray(), sep);
    }
    public String toString()
    {
        return getNamesSeparated(",");
    }
}
