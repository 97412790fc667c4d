/*
 * One table cell pairing a hull image at half size with a quantity label such as "x3".
 */
package mot.client.swing.panels;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.bean.stats.CraftQuantityData;
import mot.common.util.ApplicationError;

public class CraftQuantityPanel extends ComponentTable
{

    public CraftQuantityPanel(CraftQuantityData data) throws ApplicationError
    {
        // Two columns with margins of 1 on the left and 2 on the right, and no top or bottom
        // margin or cell separator.
        super("HV,HV", 1, 2, 0, 0, 0);
        this.add(new HullImagePanel(data.getHullTech(), 0.5, null));
        this.add(new MotLabel("x" + data.getQty()));
        this.setOpaque(false);

    }

}
