/*
 * Result that gathers value objects as state updates, added one at a time, from arrays or from a
 * ValueObjectList, and read back whole or searched by name or exact class. The list is created on
 * the first add, so a result that never received an update returns null from each getter rather
 * than an empty array.
 */
package mot.common.command_results;

import java.util.ArrayList;

import mot.common.bean.SectorOwnerGrid;
import mot.common.event.StateContainer;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.NamedValueObject;
import mot.common.vo.ValueObject;
import mot.common.vo.ValueObjectList;
import mot.common.xml.XMLWriter;

public class StateUpdateCommandResult extends CommandResult implements StateContainer {
    /**
     * Null until the first addStateUpdate call; elements keep the order in which they were added.
     */
    private ArrayList<ValueObject> state;
    
    public StateUpdateCommandResult () {
    }

    public StateUpdateCommandResult (ValueObject one) {
        addStateUpdate (one);
    }

    public StateUpdateCommandResult (ValueObject one, ValueObject two) {
        addStateUpdate (one);
        addStateUpdate (two);
    }

    public StateUpdateCommandResult (ValueObject one, ValueObject two, ValueObject three) {
        addStateUpdate (one);
        addStateUpdate (two);
        addStateUpdate (three);
    }
    
    /**
     * A null array adds nothing and leaves the list null.
     */
    public StateUpdateCommandResult (ValueObject[] voList) {
        if (voList != null) {
            for (int index = 0; index < voList.length; index++) {
                addStateUpdate (voList[index]);
            }
        }
    }

    /**
     * Convienance constructor to create
     * a state update from a value object list
     */
    public StateUpdateCommandResult (ValueObjectList voList) {
      if(voList != null)
      {
        ValueObject [] stateUpdates = voList.getStateUpdates();
        
        for(int stateIndex = 0; stateIndex < stateUpdates.length; stateIndex++)
            addStateUpdate (stateUpdates[stateIndex]);
      }

    }

    /**
     * Appends every update of the given list in order; a null list is ignored.
     */
    public void addStateUpdate (ValueObjectList voList) {
      if(voList != null)
      {
        ValueObject [] stateUpdates = voList.getStateUpdates();
        
        for(int stateIndex = 0; stateIndex < stateUpdates.length; stateIndex++)
            addStateUpdate (stateUpdates[stateIndex]);
      }
    }
    
    /**
     * Every other adding path ends here, so this is where the list gets created.
     */
    public void addStateUpdate (ValueObject vo) {
        if (state == null) state = new ArrayList<ValueObject>();
        
        state.add (vo);
    }
    
    public void addStateUpdate(ValueObject[] voList) throws ApplicationError {
        if (voList == null) return;
        
        for (int index = 0; index < voList.length; index++) {
            addStateUpdate (voList[index]);
        }
    }
    
    /**
     * Builds a new array on each call, so changing it leaves the stored list alone; null when
     * nothing was added.
     */
    public ValueObject[] getStateUpdates() {
        if (state == null) return null;
        
        return state.toArray(new ValueObject[state.size()]);
    }
    
    /**
     * Linear scan returning the first NamedValueObject whose name matches under Comp.same; other
     * value objects are skipped, and no match gives null.
     */
    public ValueObject getState(String name) {
        if (state == null) return null;
        
        for (ValueObject vo : state) {
            if ((vo instanceof NamedValueObject) && Comp.same(((NamedValueObject)vo).getName(), name)) return vo;
        }
        
        return null;
    }

    
    /**
     * Get the state item of the known type.
     */
    public ValueObject getType(Class searchClass) {
      // Matches the exact runtime class, so a subclass of searchClass is not found; the first
      // match in insertion order wins.
      if (state == null) return null;

      for (ValueObject vo : state) {
        if (vo.getClass() == searchClass) return vo;
      }

      return null;
    }

    
    protected String getXmlTag() {
        return "stateful-cr";
    }

    protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
        if (state == null) return;
        
        for (ValueObject vo : state) {
        }
    }
    
    /**
     * SectorOwnerGrid entries print only their type name, entries whose toString is null are
     * skipped, and with no list the text reads Empty.
     */
    public String toString() {
        String s = "Empty";
        
        if (state != null) {
            s ="";
            for (ValueObject vo : state) {
                if (vo instanceof SectorOwnerGrid) {
                    s += " SectorOwnerGrid";
                } else if (vo.toString() != null) {
                    s += " " + vo;
                }
            }
        }
        
        return "StateUpdateCommandResult " + getSequence() + " [" + s + "]";
    }
}
