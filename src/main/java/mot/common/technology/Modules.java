/*
 * Holds a list of modules and derives combined values from it. It can be built from Module
 * objects, from names resolved through Technologies, or from module children of a modules XML
 * element. Population, production, research and the module array are cached in transient fields on
 * first use, and refreshDerived clears them. Fighter-bay and sentinel totals are recomputed on
 * every call, and getBestSentinels picks the module with the most sentinels.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;

public class Modules extends TechnologyList
{
    private static final String ELEMENT_NAME = "modules";

    /**
     * Transient caches, so they are not serialized. Null means the value is not yet computed and
     * must be summed again.
     */
    private transient Integer population;
    private transient Integer production;
    private transient Integer research;
    
    /**
     * Cached result of getModules, built lazily and cleared by refreshDerived.
     */
    private transient Module[] modules = null;

    public Modules()
    {
    }

    public Modules(Modules modules) throws ApplicationError
    {   super(modules);
    }

    public Modules(Module module)
    {   add(module);
    }

    /**
     * A call with exactly one Module argument goes to the single-Module constructor, not to this
     * varargs form.
     */
    public Modules(Module... modules)
    {   if(modules == null) return;
        for(int x=0; x< modules.length; x++) this.add(modules[x]);
    }

    public Modules(String[] modules) throws ApplicationError
    {   if(modules == null) return;
        for(int x=0; x<modules.length; x++) this.add(Technologies.getModule(modules[x]));
    }

    /**
     * Each name is resolved through Technologies.getModule before it is added; a null list leaves
     * the list empty.
     */
    public Modules(ArrayList<String> modules) throws ApplicationError
    {   if(modules == null) return;
        String n = null;
        final int size = modules.size();
        for(int x=0; x<size; x++)
        {   n = modules.get(x);
            this.add(Technologies.getModule(n));
        }
    }


    /**
     * Reads only children named module under the modules node; any other child element is ignored.
     */
    public Modules(DomTree tree)
    {   DomNode node = tree.getNodeByName(ELEMENT_NAME);
        DomNode[] modules = node.getNodesByName("module");
        if(modules == null) return;
        for(int x=0; x<modules.length; x++)
        {   setModule(new Module(modules[x]));
        }
    }
    
    /**
     * Builds the array once and returns that same array on later calls until refreshDerived clears
     * it, so callers share one array. Every entry is cast to Module.
     */
    public Module[] getModules() {
    	if(modules==null){
	        Collection modulesList = getAll(true);
	        if(modulesList == null) return null;
	        modules = new Module[modulesList.size()];
	        int j=0;
	                
	        for(Iterator i=modulesList.iterator(); i.hasNext();)
	        {   
	        	modules[j++] = (Module)i.next();
	        }
    	}
    	return this.modules;
    }

    public void setModule(String moduleName) throws ApplicationError
    {   add(Technologies.getModules().get(moduleName));
    }

    /**
     * Sums the non-null population bonuses and caches the total. Example: bonuses 5, null and 3
     * give 8, and later calls return 8 without a scan. An empty result from getAll gives 0 and
     * caches nothing.
     */
    public int getPopulation()
    {   if(population != null) return population.intValue();
        Collection modules = getAll(true);
        if(modules == null) return 0;
        int pop = 0;
        for(Iterator i=modules.iterator(); i.hasNext();)
        {   Module m = (Module)i.next();
            if(m.getPopulation() != null) pop += m.getPopulation().intValue();
        }
        population = new Integer(pop);
        return pop;
    }

     /**
      * Same sum-and-cache pattern as getPopulation, applied to production.
      */
     public int getProduction()
     {   if(production != null) return production.intValue();
         Collection modules = getAll(true);
         if(modules == null) return 0;
         int prod = 0;
         for(Iterator i=modules.iterator(); i.hasNext();)
         {   Module m = (Module)i.next();
             if(m.getProduction() != null) prod += m.getProduction().intValue();
         }
         production = new Integer(prod);
         return prod;
     }

    /**
     * Same sum-and-cache pattern, applied to research.
     */
    public int getResearch()
    {   if(research != null) return research.intValue();
        Collection modules = getAll(true);
        if(modules == null) return 0;
        int rs = 0;
        for(Iterator i=modules.iterator(); i.hasNext();)
        {   Module m = (Module)i.next();
            if(m.getResearch() != null) rs += m.getResearch().intValue();
        }
        research = new Integer(rs);
        return rs;
     }

    /**
     * Clears all four caches so that the next getter rebuilds them from the current contents.
     */
    @Override
    protected void refreshDerived()
    {   population = null;
        production = null;
        research = null;
        modules = null;
    }

    /**
     * Example: population 8, production 0 and research 4 give "Population +8 Production +0
     * Research +4". Each getter fills its cache as a side effect.
     */
    public String getBonusDescription()
    {   return("Population +"+getPopulation() + " Production +" + getProduction() + " Research +" + getResearch());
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
            attribs.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/tech_modules.xsd"));
            return attribs;
        }
        else return super.getAttributesWithSchema(topLevelElement, addSchema);
    }

    protected String getElementName(){ return(ELEMENT_NAME); }

    public Module getModule(String name)
    {   return(Module)super.get(name);
    }

    public void setModule(Module module)
    {   add(module);
    }

    public Module getModuleAtIndex(int index)
    {   return(Module)getTechnologyAtIndex(index);
    }

    /**
     * Not cached: it is summed again on each call and skips modules with no fighter-bay count.
     */
    public int getQtyFighterBays()
    {   int total = 0;
        Collection modules = getAll(true);
        if(modules == null) return 0;
        for(Iterator i=modules.iterator(); i.hasNext();)
        {   Module m = (Module)i.next();
            if(m.getQtyFighterBays() != null) total += m.getQtyFighterBays().intValue();
        }
        return(total);
    }
    
    public int getQtySentinels()
    {   int total = 0;
        Collection modules = getAll(true);
        if(modules == null) return 0;
        for(Iterator i=modules.iterator(); i.hasNext();)
        {   Module m = (Module)i.next();
            if(m.getQtySentinels() != null) total += m.getQtySentinels().intValue();
        }
        return(total);
    }

    /**
     * Skips modules with a null or zero count. The <= comparison lets a later module replace an
     * equal one, so counts 4 and 4 pick the second. Returns null when no module has sentinels.
     */
    public Module getBestSentinels(){
    	Module best = null;
    	Module[] ms =this.getModules();
    	for(int i=0; ms!=null && i<ms.length; i++){
    		if(ms[i].getQtySentinels()!=null && ms[i].getQtySentinels().intValue()>0){
    			if(best==null || best.getQtySentinels().intValue()<=ms[i].getQtySentinels().intValue()) best = ms[i];
    		}
    	}
    	return best;
    }
    
}
