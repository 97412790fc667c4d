/*
 * Base for event factories whose events carry state updates: subclasses add ValueObjects through
 * the addStateUpdate overloads, look them up by name or exact class, and hand the whole list to
 * their event through getState. The list is created on the first add, so every reader treats a
 * null list as empty.
 */
package mot.engine.event;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.event.StateContainer;
import mot.common.event.StateUpdateContainerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.NamedValueObject;
import mot.common.vo.ValueObject;
import mot.common.vo.ValueObjectList;

public abstract class StatefulEventFactory implements StateContainer, MotEventFactory
{
    private ArrayList<ValueObject> stateUpdates;

    public StatefulEventFactory()
    {
    }

    public void addStateUpdate( ValueObjectList valueObjectList )
    {
        if ( valueObjectList == null )
            return;
        // Each element goes through the single-item overload, keeping insertion order.
        ValueObject[] vos = valueObjectList.getStateUpdates();
        for ( int i = 0; i < vos.length; i++ )
            addStateUpdate( vos[i] );
    }

    public void addStateUpdate( ValueObject vo )
    {
        if ( stateUpdates == null )
            stateUpdates = new ArrayList<ValueObject>();
        stateUpdates.add( vo );
    }

    public void addStateUpdate( ValueObject[] vos )
    {
        if ( vos == null ) return;
        for ( int i = 0; i < vos.length; i++ )
            addStateUpdate( vos[i] );
    }

    public ValueObject[] getStateUpdates()
    {
        if ( stateUpdates == null )
            return null;
        // Returns a new array in insertion order, or null rather than an empty array when nothing
        // was added.
        return stateUpdates.toArray( new ValueObject[stateUpdates.size()] );
    }

    public ValueObject getState( String name )
    {
        if ( stateUpdates == null )
            return null;
        // First match wins, so an earlier update with the same name hides later ones; updates that
        // are not NamedValueObjects are skipped.
        for ( ValueObject vo : stateUpdates )
            if ( (vo instanceof NamedValueObject) && Comp.same( ((NamedValueObject) vo).getName(), name ) )
                return vo;
        return null;
    }

    public ValueObject getType( Class clazz )
    {
        if ( stateUpdates == null )
            return null;
        // The class must match exactly, so an instance of a subclass of clazz is not returned.
        for ( ValueObject vo : stateUpdates )
            if ( vo.getClass() == clazz )
                return vo;
        return null;
    }

    public void addStateUpdates( StateUpdateContainerEvent event )
            throws ApplicationError
    {
        if ( stateUpdates == null )
            return;
        Iterator iterator = stateUpdates.iterator();
        while ( iterator.hasNext() )
            event.addStateUpdate( (ValueObject) iterator.next() );
    }

    public ArrayList<ValueObject> getState()
    {
        // Returns the live list itself, or null, which subclasses pass straight to their events.
        return stateUpdates;
    }

    public void setState( ArrayList<ValueObject> stateUpdates )
    {
        this.stateUpdates = stateUpdates;
    }
}
