/*
 * Builds two kinds of internal error window, each showing itself as soon as it is constructed. The
 * first, for validation errors, holds only the message and a close button. The second, for
 * unexpected exceptions, lists the message and a plain-text stack trace, adds a red reporting
 * notice and a close button.
 */
package mot.client.swing.window.common;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextArea;
import mot.client.swing.window.common.actions.CloseErrorWindowButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ErrorWindow extends MotInternalWindow
{
    public ErrorWindow(MotInternalWindow parent, ValidationError error) throws ApplicationError
    {
        // getWidth must be static because it is evaluated before the superclass constructor runs;
        // the width is 800 on screens reported as 1000 wide, else 600, with a fixed height of 125.
        super(null, parent, L.INVALID_COMMAND, new Dimension(getWidth(error), 125));

        String msg = error.getMessage();

        // A null message leaves the window empty, and it is never shown.
        if (msg != null)
        {
            ComponentTable table = new ComponentTable("HVSP", 2, 1, 5, 0, 5);
            // long messages get a smaller font than short ones
            int sizeIncrease = msg.length() > 80 ? 0 : 2;
            table.add(new MotLabel(msg, sizeIncrease, null, null, SwingConstants.CENTER, true));
            table.add(new CloseErrorWindowButton(this), "CV");
            this.getContentPane().add(table);
            show();
        }
    }

    private static int getWidth(ValidationError error)
    {
        if (MainWindow.isScreen1000Wide())
        {
            return 800;
        }

        return 600;
    }

    public ErrorWindow(MotInternalWindow parent, Exception exception,
            boolean reportErrors) throws ApplicationError
    {
        super(null, parent, "Application Error", new Dimension(640, 450));

        ComponentTable table = new ComponentTable("HV", 3, 1, 5, 0, 5);

        String errMsg = exception.getMessage();
        String stackTrace = getStackTrace(exception);
        // The message and the trace share one scrolling text area, separated by a blank line.
        table.add(new MotTextArea(errMsg + "\n\n" + stackTrace, false, 0, true).getScrollPane(), "HVSP");
        table
                .add(
                        new MotTextArea(
                                "MoT does not track users, so please email this error to\nsupport@game-help.example",
                                false, 4, true, Color.RED));

        MotButtonPanel panel = new MotButtonPanel();
        panel.add(new CloseErrorWindowButton(this));
        table.add(panel, "CV");

        this.getContentPane().add(table);

        show();
    }

    private String getStackTrace(Exception exception)
    {
        StringBuilder builder = null;
        
        StackTraceElement elements[] = exception.getStackTrace();
        if (elements != null)
        {
            builder = new StringBuilder();

            for (int i = 0; i < elements.length; i++)
            {
                builder.append(elements[i].getLineNumber());
                builder.append(" ");
                builder.append(elements[i].getClassName());
                builder.append(".");
                builder.append(elements[i].getMethodName());
                builder.append("()");
                builder.append("\n");
            }
            
            return builder.toString();
        }
        return null;
    }
}
