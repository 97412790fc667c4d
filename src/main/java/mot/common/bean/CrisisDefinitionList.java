/*
 * Keeps crisis definitions in a list, loaded once from the crises XML resource into a shared
 * instance, and finds them by name. Entries go in through add or setCrisis. getCrisisDefinitions
 * builds a typed array from the list and caches it until the next add or removeAll, and every
 * named lookup scans that array.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLDocumentHandler;

public class CrisisDefinitionList implements Serializable
{
  private static CrisisDefinitionList instance = null;
  private ArrayList list;
  /**
   * Transient, so it is rebuilt after deserialization; add and removeAll set it to null to force a
   * rebuild.
   */
  private transient CrisisDefinition[] _list = null;

  public static CrisisDefinitionList getInstance() throws ApplicationError
  {
    // A parse that throws leaves the instance null, so the next call parses the resource again.
    if (instance==null)
    {
      instance = (CrisisDefinitionList)XMLDocumentHandler.parseResource("xml/crises.xml");
    }
    return instance;
  }

  public CrisisDefinitionList()
  {
  }

  public CrisisDefinitionList(CrisisDefinitionList crises)
  {
    if (crises!=null)
    {
      ArrayList list = crises.getList();
      if (list!=null)
      {
        Object crisis;
        // The list is created inside the loop body, before the update step adds the first element,
        // so it stays null when the source list is empty.
        for (Iterator it = list.iterator(); it.hasNext(); this.list.add(crisis))
        {
          crisis = it.next();
          if (this.list==null)
          {
            this.list = new ArrayList();
          }
        }

      }
    }
  }

  public void removeAll()
  {
    if (list!=null)
    {
      list.clear();
    }
    _list = null;
  }

  public void add(CrisisDefinition crisis)
  {
    if (list==null)
    {
      list = new ArrayList();
    }
    list.add(crisis);
    _list = null;
  }

  public void setCrisis(CrisisDefinition crisis)
  {
    add(crisis);
  }

  public CrisisDefinition[] getCrisisDefinitions()
  {
    // Returns null, not an empty array, when there are no entries. Changes made through the list
    // returned by getList don't clear the cached array.
    if (list!=null && list.size()!=0)
    {
      if (_list==null)
      {
        _list = new CrisisDefinition[list.size()];
        int i = 0;
        for (Iterator it = list.iterator(); it.hasNext();)
        {
          _list[i++] = (CrisisDefinition)it.next();
        }

      }
      return _list;
    }
    else
    {
      return null;
    }
  }

  public ArrayList getList()
  {
    return list;
  }

  public CrisisDefinition getEmergencyCrisis()
  {
    return getCrisis("Emergency");
  }

  public CrisisDefinition getPlagueCrisis()
  {
    return getCrisis("Plague");
  }

  public CrisisDefinition getPsiAssaultCrisis()
  {
    return getCrisis("Psi Assault");
  }

  public CrisisDefinition getSuccessionCrisis()
  {
    return getCrisis("Succession");
  }

  /**
   * Returns the first definition whose name Comp.same matches, or null when none does.
   */
  public CrisisDefinition getCrisis(String name)
  {
    CrisisDefinition crises[] = getCrisisDefinitions();
    if (crises==null)
    {
      return null;
    }
    for (int i = 0; i < crises.length; i++)
    {
      if (Comp.same(crises[i].getName(), name))
      {
        return crises[i];
      }
    }

    return null;
  }
}
