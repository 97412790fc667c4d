/*
 * Collects value objects into one ordered batch. The list is created lazily on the first add and
 * is handed back either as a new array or as the live list.
 */
package mot.common.vo;

import java.util.ArrayList;

import mot.common.util.ApplicationError;

/**
 * Class ValueObjectList to hold arrays of Value Object.
 */

public class ValueObjectList
{
  private ArrayList<ValueObject> state;

  // Constructors --------------------------------------------------------------------------------

  public ValueObjectList()
  {
  }

  public void addStateUpdate(ValueObject aVo) throws ApplicationError
  {
    if (state == null)
    {
      state = new ArrayList<ValueObject>();
    }
    // A null aVo is appended as an element, since ArrayList accepts nulls.
    state.add(aVo);
  }


  public void addStateUpdate(ValueObject[] array) throws ApplicationError
  {
    // A null or empty array never creates the list, so getStateUpdates keeps returning null rather
    // than an empty array until something is added.
    if (array == null || array.length == 0)
      return;

    if (state == null)
    {
      state = new ArrayList<ValueObject>();
    }
    for ( int ii = 0; ii < array.length; ii++)
    {
      state.add(array[ii]);
    }
  }

  public ValueObject[] getStateUpdates()
  {
    if (state == null)
    {
      return null;
    }

    return state.toArray(new ValueObject[state.size()]);
  }


  public ArrayList<ValueObject> getState()
  {
    return state;
  }

  public void setState(ArrayList<ValueObject> state)
  {
    this.state = state;
  }
}
