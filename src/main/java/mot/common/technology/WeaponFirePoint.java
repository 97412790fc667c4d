/*
 * Location subtype for a weapon fire point; each constructor passes straight to Location.
 */
package mot.common.technology;

import mot.common.bean.Location;
import mot.common.xml.DomNode;

public class WeaponFirePoint extends Location
{

    public WeaponFirePoint()
    {
    }

    public WeaponFirePoint( int x, int y )
    {
        super(x, y);
    }

    public WeaponFirePoint(DomNode node)
    {
        super(node);
    }

}
