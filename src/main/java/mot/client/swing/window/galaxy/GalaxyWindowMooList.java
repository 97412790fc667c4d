/*
 * Adapts a FakeMooList so that list actions on moveable owned objects reach a
 * GalaxyWindowListener: executing an item becomes a double click and selecting one becomes a
 * click.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.lists.FakeMooList;
import mot.client.swing.lists.MooListOwner;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyWindowMooList extends FakeMooList
{
    public GalaxyWindowMooList(GalaxyWindowListener listener) throws ApplicationError {
        // Null goes to the superclass because the inner adapter needs an enclosing instance, which
        // does not exist until super returns; setOwner installs the adapter right after.
        super(null);
        setOwner(new MooListOwnerAdapter(listener));
    }
    
    class MooListOwnerAdapter implements MooListOwner {
        private GalaxyWindowListener listener;
        public MooListOwnerAdapter(GalaxyWindowListener listener) {
            this.listener = listener;
        }
        
        @Override
        public void executeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError {
            listener.doubleClick(moo);
        }

        @Override
        public void removeMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError {
        }

        @Override
        public void selectMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError {
            listener.click(moo);
        }
    }
}
