package mot.common.bean;

import java.util.ArrayList;

/**
 * Raw ArrayList subclass whose second constructor starts the list holding one given named object.
 */
public class NamedObjectList extends ArrayList
{
    public NamedObjectList()
    {
        super();
    }
    public NamedObjectList(NamedObject l)
    {
        super();
        this.add(l);
    }
}
