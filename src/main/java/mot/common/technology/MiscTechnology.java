/*
 * Base type for miscellaneous technologies. It fixes their tech type to "misc" and turns an XML
 * element into the matching subclass by comparing the element name with the names the subclasses
 * write.
 */
package mot.common.technology;

import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.DomNode;

public abstract class MiscTechnology extends Technology
{
    public MiscTechnology()
    {
    }

    public MiscTechnology(DomNode parentNode)
    {   super(parentNode);
    }

    /**
     * Shared by every subclass, so all miscellaneous technologies report the same type.
     */
    public String getTechType()
    {   return("misc");
    }

    /**
     * Element names must match each subclass's getElementName so that written XML reads back.
     */
    public static MiscTechnology create(DomNode node)
    {   if(Comp.same("mine-field", node.getNodeName()))
        {   return new MineField(node);
        }
        else if(Comp.same("news-system", node.getNodeName()))
        {   return new NewsSystem(node);
        }
        else if(Comp.same("asteroid-field-construction", node.getNodeName()))
        {   return new AsteroidFieldConstruction(node);
        }
        else if(Comp.same("planet-construction", node.getNodeName()))
        {   return new PlanetConstruction(node);
        }
        else if(Comp.same("station-missile-base", node.getNodeName()))
        {   return new StationMissileBase(node);
        }
        else if(Comp.same("kamikaze", node.getNodeName()))
        {   return new Kamikaze(node);
        }
        // An unrecognised element name only logs a warning and yields null, so callers must allow
        // for a null result.
        Logger.logWarning("MiscTechnology.create() Unknown MiscTechnology " + node.getNodeName());
        return null;
    }
}
