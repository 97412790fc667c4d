/*
 * Gives a game object one string name, comparisons by that name, and a record of names it used to
 * have. changeNameTo pushes the current name onto oldNames before replacing it, and didHaveName
 * searches that history. The XML content is just a name element.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

abstract public class NamedObject extends XMLBean implements Serializable, NamedObjectI
{
    /**
     * Transient, so the rename history is not kept through Java serialization; it is null until
     * the first rename.
     */
    private transient ArrayList oldNames;
    private String name;
    public String getName()
    {
        return name;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public NamedObject()
    {}
    public NamedObject(NamedObject from)
    {
        this.name = from.getName();
    }
    public NamedObject(String name)
    {
        this.name = name;
    }
    public boolean sameName(String test)
    {
        // The identity check covers both strings being null; past it, test must not be null.
        if (test == name)
            return true;
        return test.equals(name);
    }
    public boolean is(String test)
    {
        if (test == name)
            return true;
        return test.equals(name);
    }
    public boolean notEqual(NamedObject test)
    {
        if (test == null)
            return true;
        return (!test.sameName(getName()));
    }
    /**
     * Takes a NamedObject parameter, so it overloads Object.equals rather than overriding it;
     * hash-based collections and calls typed as Object still use identity.
     */
    public boolean equals(NamedObject test)
    {
        if (test == null)
            return false;
        return test.sameName(getName());
    }

    public void changeNameTo(String nameTo)
    {
        if (oldNames == null)
            oldNames = new ArrayList();
        // The previous name is kept even if null; renaming a to b and then to c leaves the history
        // [a, b].
        oldNames.add(name);
        name = nameTo;
    }
    public boolean didHaveName(String nameTo)
    {
        if (oldNames == null)
            return false;
        for (Iterator i = oldNames.iterator();i.hasNext();)
        {
            String oldName = (String) i.next();
            if (Comp.same(oldName, nameTo))
                return true;
        }
        return false;
    }
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("name", name);
    }
    public void setOldNames(ArrayList oldNames)
    {
        this.oldNames = oldNames;
    }
    public ArrayList getOldNames()
    {
        return oldNames;
    }
    public String toString()
    {
        return name;
    }

}
