/*
 * Adapts a technology's name-value pairs into a two-column, read-only string table. The pairs are
 * fetched once, in the constructor, and every later call reads that stored array.
 */
package mot.client.swing.tables;

import javax.swing.table.AbstractTableModel;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;

public class GeneralTechnologyTableModel extends AbstractTableModel {

    private Technology content;
    private NameValuePair[] data = null;


    public GeneralTechnologyTableModel(final Technology aContent) throws ApplicationError {
        super();
        content = aContent;
        // Any ApplicationError from getAsData propagates out of the constructor; a null technology
        // fails here when getAsData is called.
        data = content.getAsData();
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        // A null array is shown as an empty table.
        return data == null ? 0 : data.length;
    }

    public Class getColumnClass(int aColumnIndex) {
        return (String.class);
    }

    public boolean isCellEditable(int aRow, int aColumn) {
        return false;
    }

    public String getColumnName(int aColumn) {
        switch (aColumn) {
            case 0:
                return "Attribute Name";
            case 1:
                return "Attribute Value";
            default:
                return "X";
        }
    }

    public Object getValueAt(int aRow, int aColumn) {
        // Rows past the end of the array give null instead of throwing.
        if (data == null || data.length <= aRow) return null;
        // A null entry shows diagnostic text in place of a value, for example "Err 2,1 on "
        // followed by the technology's string form.
        if (data[aRow] == null) return "Err " + aRow + "," + aColumn + " on " + content;
        if (aColumn == 0) return data[aRow].getName();
        else return data[aRow].getValue();

    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
    }

}
