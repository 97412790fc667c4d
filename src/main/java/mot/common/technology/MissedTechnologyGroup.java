/*
 * Represents a named group of technologies as a serialisable XML bean holding a group name, an
 * optional description and a list of technology references. Technologies are added either from an
 * existing TechnologyList or one at a time by name through the global Technologies lookup. encode
 * writes each reference's full name as a repeated technology element.
 */
package mot.common.technology;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * This object represents a group of technologies missed.
 */
public class MissedTechnologyGroup extends XMLBean implements Serializable
{
  private String                  groupName;

  private String                  description;

  private TechnologyReferenceList technologies;

  public static final String      ELEMENT_NAME   = "missed-technology-group";

  public MissedTechnologyGroup()
  {
  }

  public MissedTechnologyGroup( DomNode groupNode ) throws ApplicationError
  {
    groupName = groupNode.getNodeValueByName_String("group-name");
    description = groupNode.getNodeValueByName_String("description");
    String[] names = groupNode.getNodeValuesByName_String("technology");
    if( names != null )
    {
      for( int i = 0; i < names.length; i++ )
      {
        setTechnology(names[i]);
      }
    }
  }

  public MissedTechnologyGroup( String groupName, TechnologyList techs )
    throws ApplicationError
  {
    this.groupName = groupName;
    // Wraps techs in a TechnologyReferenceList, which is what encode and getTechnologiesAsArray
    // read.
    this.technologies = new TechnologyReferenceList(techs);
  }

  protected String getElementName()
  {
    return ELEMENT_NAME;
  }

  protected void encode( XMLWriter writer ) throws ApplicationError
  {
    writer.addElement("group-name", groupName);
    writer.addElement("description", description);
    // With no list, or a null array from it, only group-name and description are written.
    if( technologies != null )
    {
      TechnologyReference[] techs = technologies.getAllAsArray();
      if( techs != null )
      {
        for( int i = 0; i < techs.length; i++ )
        {
          writer.addElement("technology", techs[i].getFullName());
        }
      }
    }
  }

  /**
   * Nothing is cached here, so there is nothing to reset.
   */
  protected void changed()
  {
  }

  // *****************************************************************
  // Setters
  // ******************************************************************

  /**
   * @return Returns the groupName.
   */
  public String getGroupName()
  {
    return groupName;
  }

  /**
   * @param groupName The groupName to set.
   */
  public void setGroupName( String groupName )
  {
    this.groupName = groupName;
  }

  public void setTechnology( String name ) throws ApplicationError
  {
    // The list is created on first use, so a group read from a node can be filled name by name.
    if( technologies == null )
    {
      technologies = new TechnologyReferenceList();
    }
    Technology tech = Technologies.getTechnology(name);
    technologies.add(tech);
  }

  public Technology[] getTechnologiesAsArray() throws ApplicationError
  {
    if( technologies == null )
    {
      // Null, not an empty array, when no technology was ever added.
      return null;
    }
    return technologies.getTechsAsArray();
  }

  /**
   * @return Returns the technologies.
   */
  public TechnologyReferenceList getTechnologies()
  {
    return technologies;
  }

  /**
   * @param technologies The technologies to set.
   */
  public void setTechnologies( TechnologyReferenceList technologies )
  {
    this.technologies = technologies;
  }

  // ************************************************************
  // Getters
  // **************************************************************
  /**
   * @return Returns the description.
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * @param description The description to set.
   */
  public void setDescription( String description )
  {
    this.description = description;
  }
}
