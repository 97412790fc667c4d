/*
 * Keeps the process-wide list of missed technology groups in one static field. That field is
 * loaded lazily from the update file when it exists and otherwise from the bundled resource, or
 * eagerly by preLoad. The static helpers first trigger the load and then query the shared instance
 * by group name. flush drops the instance so the next call reloads, and newInstance replaces it
 * with an empty one. Instances read the group elements of a DOM tree, keep them in insertion
 * order, and write them back nested, with schema attributes on the root.
 */
package mot.common.technology;

import java.io.File;
import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.UnsortedNameValuePairList;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * This object represents the groups of technologies a player might have missed.
 */
public class MissedTechnologyGroups extends XMLBean
{
  private static final String ELEMENT_NAME = "missed-technology-groups";

  private ArrayList<MissedTechnologyGroup> missedTechnologyGroupList;

  public static final String FILE = "xml/missed_technology_groups.xml";// readonly stuff
  public static final String FILE_UPDATE = "updates/missed_technology_groups.xml";// The updates

  /**
   * Shared instance used by all static methods; null means not loaded yet.
   */
  private static MissedTechnologyGroups missedTechnologyGroups = null;

  /**
   * Constructor.
   */
  public MissedTechnologyGroups()
  {
  }

  public MissedTechnologyGroups( DomTree tree ) throws ApplicationError
  {
    // Every missed-technology-group node in the tree becomes one group, appended in document
    // order.
    DomNode missedTechs[] = tree.getNodesByName(MissedTechnologyGroup.ELEMENT_NAME);
    if( missedTechs != null )
    {
      for( int i = 0; i < missedTechs.length; i++ )
      {
        setMissedTechnologyGroup(new MissedTechnologyGroup(missedTechs[i]));
      }
    }
    return;
  }

  protected BasicNameValueList getAttributes( boolean template, boolean root ) throws ApplicationError
  {
    if( root )
    {
      BasicNameValueList attr = new UnsortedNameValuePairList();
      attr.add(new NameValuePair("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance"));
      attr.add(new NameValuePair("xsi:noNamespaceSchemaLocation", "xml/missed_technology_groups.xsd"));
      return attr;
    }
    else
    {
      return super.getAttributes(template, root);
    }
  }

  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  protected void encode( XMLWriter writer ) throws ApplicationError
  {
    if( missedTechnologyGroupList != null )
    {
      for( MissedTechnologyGroup groups : missedTechnologyGroupList )
      {
        groups.toXML(writer);
      }
    }
  }

  public MissedTechnologyGroup getMissedTechnologyGroup( String groupName )
  {
    if( missedTechnologyGroupList != null )
    {
      for( MissedTechnologyGroup missedTechs : missedTechnologyGroupList )
      {
        // Returns the first match, so with duplicate names a later group is never found.
        if( Comp.same(groupName, missedTechs.getGroupName()) )
        {
          return missedTechs;
        }
      }
    }
    return null;
  }

  public MissedTechnologyGroup[] getMissedTechnologyGroupsAsArray()
  {
    // An empty list gives null, just like no list at all.
    if( missedTechnologyGroupList == null || missedTechnologyGroupList.size() == 0 )
    {
      return null;
    }
    else
    {
      return missedTechnologyGroupList.toArray(new MissedTechnologyGroup[missedTechnologyGroupList.size()]);
    }
  }

  public void setMissedTechnologyGroup( MissedTechnologyGroup missedTechnology )
  {
    if( missedTechnologyGroupList == null )
    {
      missedTechnologyGroupList = new ArrayList<MissedTechnologyGroup>();
    }
    // Appends without checking for an existing group of the same name.
    missedTechnologyGroupList.add(missedTechnology);
  }

  public static synchronized void preLoad() throws ApplicationError
  {
    // Loads the read-only file directly, ignoring any update file.
    missedTechnologyGroups = new MissedTechnologyGroups(DomFactory.load(FILE));
  }
  /**
   * This method returns the list of missed technology groups, preferring the update file when it exists.
   */
  public static MissedTechnologyGroups getMissedTechnoliesForGroups() throws ApplicationError
  {
    if( missedTechnologyGroups == null )
    {
      // The update file takes precedence and is parsed with the missed technology groups schema
      // path; the cast expects the parsed root to be this class.
      File missedTechs = Technologies.getUpdateFileName(FILE_UPDATE);
      if( missedTechs.exists() )
      {
        missedTechnologyGroups = (MissedTechnologyGroups) XMLDocumentHandler.parseFile(missedTechs, true,
            "xml/missed_technology_groups.xsd");
      }
      else
      {
        // Without an update file, the bundled resource at FILE is parsed instead.
        missedTechnologyGroups = (MissedTechnologyGroups) XMLDocumentHandler.parseResource(FILE);
      }
    }
    return missedTechnologyGroups;
  }

  public static MissedTechnologyGroup[] getMissedTechnoliesForGroupsAsArray() throws ApplicationError
  {
    getMissedTechnoliesForGroups();
    // The load result is read back from the static field, so a null result ends here.
    if(missedTechnologyGroups == null)
    {
      return null;
    }
    return missedTechnologyGroups.getMissedTechnologyGroupsAsArray();
  }

  public static MissedTechnologyGroup getMissedTechnoliesForGroup(String groupName) throws ApplicationError
  {
    getMissedTechnoliesForGroups();
    if(missedTechnologyGroups == null)
    {
      return null;
    }
    return missedTechnologyGroups.getMissedTechnologyGroup(groupName);
  }
  
  public static Technology[] getMissedTechnoliesForGroupTechs(String groupName) throws ApplicationError
  {
    getMissedTechnoliesForGroups();
    if(missedTechnologyGroups == null)
    {
      return null;
    }
    MissedTechnologyGroup missedTech = missedTechnologyGroups.getMissedTechnologyGroup(groupName);
    if(missedTech == null)
    {
      // An unknown group name gives null; otherwise the group's technologies are returned, which
      // may themselves be null.
      return null;
    }
    return missedTech.getTechnologiesAsArray();
  }

  public static void flush()
  {
    // The next static getter call reloads, picking up an update file written since.
    missedTechnologyGroups = null;
  }

  public static MissedTechnologyGroups newInstance()
  {
    missedTechnologyGroups = new MissedTechnologyGroups();
    return missedTechnologyGroups;
  }
  public static void removeUpdates()
  {
    try
    {
      // Deletion uses FILE_UPDATE as a path on its own, and any exception is logged rather than
      // thrown; the shared instance is left as it is.
      File file = new File(FILE_UPDATE);
      if(file.exists())
      {
        file.delete();
      }
    }
    catch (Exception e)
    {
      Logger.logError("FAIL",e);
    }
  }
}
