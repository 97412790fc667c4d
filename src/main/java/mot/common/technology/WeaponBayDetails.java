/*
 * Holds a named weapon bay's maximum fire angle, which defaults to 180 when no value is given, and
 * reads or writes it as XML. The DomNode constructor reads name and max-fire-angle. writeContent
 * writes the NamedObject content first, then max-fire-angle, under the element name
 * weapon-bay-details.
 */
package mot.common.technology;

import java.io.Serializable;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class WeaponBayDetails extends NamedObject implements Serializable
{
    public static final int  DEFAULT_MAX_FIRE_ANGLE = 180;
    
    private int maxFireAngle = DEFAULT_MAX_FIRE_ANGLE;

    public WeaponBayDetails()
    {
    }

    public WeaponBayDetails( String name, int maxFireAngle )
    {
        super( name );
        this.maxFireAngle = maxFireAngle;
    }

    public WeaponBayDetails(DomNode node)
    {
        super(node.getNodeValueByName_String("name"));
        // Overwrites the 180 initializer with whatever the node reports.
        maxFireAngle = node.getNodeValueByName_Int("max-fire-angle");
    }

    public int getMaxFireAngle()
    {
        return maxFireAngle;
    }

    public void setMaxFireAngle( int maxFireAngle )
    {
        this.maxFireAngle = maxFireAngle;
    }

    @Override
    protected void writeContent( XMLWriter writer ) throws ApplicationError
    {
        super.writeContent( writer );
        writer.addElement( "max-fire-angle", maxFireAngle );
    }

    @Override
    protected String getElementName()
    {
        return "weapon-bay-details";
    }
}
