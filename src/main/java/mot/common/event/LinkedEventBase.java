/*
 * Base for state-update events that carry other events along with them. link appends to a list
 * created on first use, getLinkedEvents copies that list into a fresh array, and
 * copyLinkedEventsTo replays the array into another instance. toString lists the non-null linked
 * events ahead of the state string.
 */
package mot.common.event;

import java.util.ArrayList;

import mot.common.util.ApplicationError;

public abstract class LinkedEventBase extends StateUpdateContainerEvent {
    private ArrayList linkedEvents;


    /**
     * Links the same event objects, not copies, onto e, and does nothing when this instance holds
     * none.
     */
    protected void copyLinkedEventsTo(LinkedEventBase e) throws ApplicationError {
        MotEvent events[] = getLinkedEvents();
        if (events != null) {
            for(int i=0;i<events.length;i++) {
                e.link(events[i]);
            }
        }
    }


    public void link(MotEvent event) {
        if (linkedEvents == null) {
            linkedEvents = new ArrayList();
        }
        linkedEvents.add(event);
    }

    public void link(MotEvent events[]) {
        if (linkedEvents == null) {
            linkedEvents = new ArrayList();
        }
        for(int i=0;i<events.length;i++) {
            link(events[i]);
        }
    }

    /**
     * Returns null rather than an empty array when nothing has been linked, so callers must check.
     */
    public MotEvent[] getLinkedEvents() {
        if (linkedEvents == null) {
            return null;
        }


        MotEvent events[] = new MotEvent[linkedEvents.size()];

        linkedEvents.toArray(events);

        return events;
    }

    public String toString(){
        if (linkedEvents == null) {
            return getStateString();
        }
        StringBuilder builder = null;
        boolean first = true;
        for(MotEvent e : (ArrayList<MotEvent>)linkedEvents) {
            if (e != null) {
                if (first) {
                    builder = new StringBuilder(" [Linked events - ");
                    first = false;
                } else {
                    builder.append(" , ");
                }
                builder.append(e.toString());
            }
        }
        // Reached with a null builder when every linked entry is null; only the state is then
        // shown.
        if (builder == null || builder.length()==0) {
            return " [" + getStateString() + "]";
        }
        return builder.toString() + "] [ State - " + getStateString() + "]";
    }


}
