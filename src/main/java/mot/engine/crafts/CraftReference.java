/*
 * Refers to a craft by name. The craft is looked up lazily in the engine's Crafts collection and
 * cached in a transient field. When written, the reference is an empty craft-reference element
 * whose name attribute is taken from the resolved craft.
 */
package mot.engine.crafts;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;

public class CraftReference extends MoveableOwnedObjectReference {

	private transient Craft craft;

	public Craft getCraft() {
		if ( craft == null ) {
			// The lookup matches names ignoring case. If nothing matches, the cache stays null and
			// the lookup repeats on the next call.
			craft = MotEngine.instance.getCrafts().getCraft( this.getName() );
		}
		return craft;
	}

	public void setCraft(Craft craft) {
		this.craft = craft;
		// Keeps the stored name in step with the new craft, so a later lookup by name finds the
		// same craft.
		this.setName( this.craft.getName() );
	}

	public CraftReference() {
		super();
	}

	public CraftReference(Craft craft) {
		super(craft.getName());
		this.craft = craft;
	}

	@Override
	protected void writeContent( final XMLWriter writer ) throws ApplicationError {
		/* do nothing */
	}

	@Override
	protected BasicNameValueList getAttributesWithSchema(
			boolean base,
			boolean flat)
			throws ApplicationError
	{
		// If the name cannot be resolved to a craft, no attributes are returned at all.
		if ( this.getCraft() == null )
			return null;
		BasicNameValueList retval = getAttributes( base );
		retval.add( new NameValuePair( "name" , this.craft.getName() ) );
		return retval;
	}

	@Override
	protected String getElementName() { return "craft-reference"; }

	@Override
	protected boolean hasContent() { return false; }

	@Override
	public MoveableOwnedObject getObject() {
		return this.getCraft();
	}
}
