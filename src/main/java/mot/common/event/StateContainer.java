/*
 * Declares how events hold value objects: add one or many, list them all, or find one by name or
 * by class.
 */
package mot.common.event;

import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;

public interface StateContainer
  {

    public void addStateUpdate(ValueObject v) throws ApplicationError;


    public void addStateUpdate(ValueObject[] v) throws ApplicationError;


    public ValueObject [] getStateUpdates();


    public ValueObject getState(String name);


    public ValueObject getType(Class cls);

  }
