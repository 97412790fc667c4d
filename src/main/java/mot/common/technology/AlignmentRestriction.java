/*
 * Restriction that removes its owning technology from a technology list when the player's
 * alignment does not match the alignment it holds, read from and written back to an "alignment"
 * element.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class AlignmentRestriction extends XMLBean implements Restriction
{
  public static final String ELEMENT_NAME = "alignment-restriction";

	private String alignment;
  
  public AlignmentRestriction() {}
  
  public AlignmentRestriction(DomNode parser)
  {
   alignment = parser.getNodeValueByName_String("alignment");
  }
  
	@Override
	public void apply(Technology owner, TechnologyList list, TechnologyOwner playersTech)
	{ 	
    // The list is changed in place, so the caller sees the owner gone from the same list it passed
    // in; Comp.same decides whether the two alignments match.
    if(!Comp.same(alignment, playersTech.getAlignment()))
      list.remove(owner);
	}

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    writer.addElement("alignment", alignment);
  }
  
	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
   */
	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}
	/**
	 * @param alignment The alignment to set.
	 */
	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}
 
	/**
	 * @return Returns the alignment.
	 */
	public String getAlignment() {
		return alignment;
	}
}
