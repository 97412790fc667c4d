/*
 * Holds a player's or game's miscellaneous technologies as a TechnologyList and answers
 * type-specific queries over them. Entries come from single objects, from names resolved through
 * Technologies, or from the children of a misc-technologies XML element built by
 * MiscTechnology.create. Each getter scans getAllAsArray and picks entries by runtime type: some
 * return the first match, others the one with the highest research cost. When no entry matches,
 * the object getters return null and the numeric ones return 0.
 */
package mot.common.technology;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class MiscTechnologies extends TechnologyList
{
    /**
     * Used both to find the root node when reading and as the element name when writing, so the
     * two stay in step.
     */
    private static final String ELEMENT_NAME = "misc-technologies";

    public MiscTechnologies()
    {
    }

    /**
     * Wraps a single technology so it can be passed where a list is expected.
     */
    public MiscTechnologies(MiscTechnology misc)
    {   this.add(misc);
    }

    public MiscTechnologies(MiscTechnologies misc) throws ApplicationError
    {   super(misc);
    }

    /**
     * Each name is resolved through Technologies.getMiscTechnology; a null array leaves the list
     * empty.
     */
    public MiscTechnologies(String[] misc) throws ApplicationError
    {   if(misc == null) return;
        for(int x=0; x<misc.length; x++) this.add(Technologies.getMiscTechnology(misc[x]));
    }

    /**
     * Every child of the misc-technologies node is passed to MiscTechnology.create, which picks
     * the subclass from the child's element name.
     */
    public MiscTechnologies(DomTree tree)
    {   DomNode root = tree.getNodeByName(ELEMENT_NAME);
        DomNode[] misc = root.getAllNodes();
        if(misc == null) return;
        for(int x=0; x<misc.length; x++)
        {   setMiscTechnology(MiscTechnology.create(misc[x]));
        }
    }

    /**
     * Matches on the exact runtime class, so subclasses of theClass are not included. Returns null
     * rather than an empty array when the list is empty or nothing matches.
     */
    public MiscTechnology[] getMiscTechnology(Class theClass) throws ApplicationError
    {   Technology[] maskArray = getAllAsArray();
        if(maskArray == null) return null;
        ArrayList techs = null;
        for(int x=0; x<maskArray.length; x++)
        {   if(maskArray[x].getClass() == theClass)
            {   if(techs == null) techs = new ArrayList();
                techs.add(maskArray[x]);
            }
        }
        if(techs == null) return null;
        return (MiscTechnology[])techs.toArray(new MiscTechnology[techs.size()]);
    }

    /**
     * Nothing is cached here, so there is nothing to clear; Modules overrides this to drop its
     * cached totals.
     */
    @Override
    protected void refreshDerived(){}

    /**
     * Looks the name up in the shared collection from Technologies.getMiscTechnologies and adds
     * that entry.
     */
    public void setMiscTechnology(String miscName) throws ApplicationError
    {   add(Technologies.getMiscTechnologies().get(miscName));
    }

    /**
     * getAttributesWithSchema
     *
     * @return BasicNameValueList
     */
    @Override
    protected BasicNameValueList getAttributesWithSchema(boolean topLevelElement, boolean addSchema) throws ApplicationError
    {   if(addSchema)
        {   BasicNameValueList attribs = new UnsortedNameValuePairList();
            attribs.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
            attribs.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_misc.xsd"));
            return attribs;
        }
        else return super.getAttributesWithSchema(topLevelElement, addSchema);
    }

    protected String getElementName(){ return(ELEMENT_NAME); }

    /**
     * The cast assumes every stored entry is a MiscTechnology, which holds as long as entries are
     * added through this class's own setters and constructors.
     */
    public MiscTechnology getMiscTechnology(String name)
    {   return(MiscTechnology)super.get(name);
    }

    public void setMiscTechnology(MiscTechnology misc)
    {   this.add(misc);
    }

    /**
     * setMineField
     *
     * @param minefield MineField
     */
    public void setMineField(MineField minefield)
    {   this.add(minefield);
    }

    public void setStationMissileBase(StationMissileBase smb)
    {   this.add(smb);
    }

    public void setNewsSystem(NewsSystem ns)
    {   this.add(ns);
    }

    public void setKamikaze(Kamikaze k)
    {   this.add(k);
    }

    public void setAsteroidFieldConstruction(AsteroidFieldConstruction afc)
    {   this.add(afc);
    }

    /**
     * Same cast assumption as getMiscTechnology, applied to the entry at the given position.
     */
    public MiscTechnology getMiscTechnologyAtIndex(int index)
    {   return(MiscTechnology)getTechnologyAtIndex(index);
    }

    public void setPlanetConstruction(PlanetConstruction pc)
    {   this.add(pc);
    }

    /**
     * getMineField
     *
     * @return MineField
     */
    public MineField getMineField()
    {   final Technology[] misc = this.getAllAsArray();
        if(misc == null) return null;
        for(int x=0; x<misc.length; x++)
        {   if(misc[x] instanceof MineField) return (MineField)misc[x];
        }
        return null;
    }


    /**
     * The most advanced (highest research cost) mine field, or null when there is none.
     */
    public MineField getBestMineField()
    {   final Technology[] misc = this.getAllAsArray();
        if(misc == null) return null;
        // The strict less-than keeps the earlier entry on a tie. Example: costs 50, 80, 80 pick
        // the first entry costing 80.
        MineField best = null;
        for(int x=0; x<misc.length; x++)
        {   if(misc[x] instanceof MineField && (best == null || best.getCostToResearch() < misc[x].getCostToResearch()))
                best = (MineField)misc[x];
        }
        return best;
    }


    /**
     * Takes the influence of the first news system found; with none it returns 0.0.
     */
    public double getInfluence()
    {   final Technology[] maskArray = getAllAsArray();
        if(maskArray == null) return 0.0d;
        for(int x=0; x<maskArray.length; x++)
        {   if(maskArray[x] instanceof NewsSystem) return((NewsSystem)maskArray[x]).getInfluence();
        }
        return 0.0;
    }

    /**
     * Reads only the first Kamikaze entry found; with none it returns 0.0.
     */
    public double getSuicidePercent()
    {   final Technology[] maskArray = getAllAsArray();
        if(maskArray == null) return 0.0d;
        for(int x=0; x<maskArray.length; x++)
        {   if(maskArray[x] instanceof Kamikaze) return((Kamikaze)maskArray[x]).getSuicidePercent();
        }
        return 0.0;
    }

    /**
     * Returns the first Kamikaze entry, or null when the list is empty or has none.
     */
    public Kamikaze getKamikaziTechnology()
    {   final Technology[] maskArray = getAllAsArray();
        if(maskArray == null) return null;
        for(int x=0; x<maskArray.length; x++)
        {   if(maskArray[x] instanceof Kamikaze) return((Kamikaze)maskArray[x]);
        }
        return null;
    }

    /**
     * The most advanced (highest research cost) asteroid field construction, or null when there is none.
     */
    public AsteroidFieldConstruction getBestAsteroids()
    {   final Technology[] maskArray = getAllAsArray();
        if(maskArray == null) return null;
        // Same selection as getBestMineField: highest research cost wins, and the earlier entry
        // wins a tie.
        AsteroidFieldConstruction best = null;
        for(int x=0; x<maskArray.length; x++)
        {   if(maskArray[x] instanceof AsteroidFieldConstruction && (best == null || best.getCostToResearch() < maskArray[x].getCostToResearch()))
                best = (AsteroidFieldConstruction)maskArray[x];
        }
        return best;
    }
}
