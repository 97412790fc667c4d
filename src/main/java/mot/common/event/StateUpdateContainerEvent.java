/*
 * Base for events carrying value objects as state updates, added one by one or from an array and
 * found by name or by class. Being a ValueObject itself, one such event can sit inside another's
 * state.
 */
package mot.common.event;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.SectorOwnerGrid;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.NamedValueObject;
import mot.common.vo.ValueObject;

public abstract class StateUpdateContainerEvent implements MotEvent, StateContainer, ValueObject
  {
  /**
   * Stays null until the first addStateUpdate or setState call.
   */
  private ArrayList<ValueObject> state;

  public StateUpdateContainerEvent()
    {
    }

  public void addStateUpdate(ValueObject vo) throws ApplicationError
    {
    if( this.state==null)
      this.state=new ArrayList<>();
    this.state.add(vo);
    }


  public void addStateUpdate(ValueObject[] vos) throws ApplicationError
    {
    if( vos == null )
      return;

    for(int i=0; i<vos.length; i++)
      this.addStateUpdate(vos[i]);
    }


  /**
   * Returns null, not an empty array, when nothing was ever added.
   */
  public ValueObject[] getStateUpdates()
    {
    if( this.state==null)
      return null;

    return this.state.toArray( new ValueObject[ this.state.size() ] );
    }

  /**
   * Returns the first NamedValueObject whose name matches per Comp.same, passing over other value
   * types.
   */
  public ValueObject getState(String nameKey)
    {
    if( this.state==null)
      return null;

    Iterator<ValueObject> i = this.state.iterator();
    ValueObject current;

    while(i.hasNext())
      {
      current = i.next();
      if( current instanceof NamedValueObject)
        if( Comp.same( ((NamedValueObject)current).getName(), nameKey))
          return (NamedValueObject)current;
      }

    return null;
    }

  /**
   * Returns the first entry, in insertion order, whose class is compareClass or a subtype of it.
   */
  public ValueObject getType(Class compareClass)
    {
    if( this.state==null)
      return null;

    Iterator<ValueObject> i = this.state.iterator();
    ValueObject current;

    while(i.hasNext())
      {
      current = i.next();
      if( compareClass.isAssignableFrom( current.getClass() ) )
          return current;
      }

    return null;
    }

  public ArrayList<ValueObject> getState()
    {
    return state;
    }

  public void setState(ArrayList<ValueObject>state)
    {
    this.state=state;
    }

  /**
   * Each entry is prefixed with a space, so two entries printing A and B give "[ A B]", and no
   * list gives "[ Empty]". A SectorOwnerGrid is shown by its name only, and entries whose toString
   * is null are skipped.
   */
  public String getStateString()
    {
    String ret;
    ret=" Empty";

    if( this.state!=null)
      {
      Iterator<ValueObject> i = this.state.iterator();
      ValueObject current;

      ret="";
      while(i.hasNext())
        {
        current = i.next();

        if( current instanceof SectorOwnerGrid )
          ret = ret+" SectorOwnerGrid";
        else if( current.toString() != null )
          ret= ret + " "+current.toString();
        }

      }

    return "["+ret+"]";
 }

  public String toString()
    {
    return getClass().getSimpleName() + " " + getStateString();
    }



  }
