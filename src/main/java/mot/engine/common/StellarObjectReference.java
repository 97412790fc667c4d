/*
 * A named handle to a stellar object. The constructor that takes an object copies its name, and
 * subclasses resolve the handle back through getStellarObject.
 */
package mot.engine.common;

import mot.common.bean.NamedObject;

abstract public class StellarObjectReference extends NamedObject {
	
    public StellarObjectReference() {
      	super();
    }
    
    public StellarObjectReference(StellarObject stellarObject) {
      	super(stellarObject.getName());
    }

    public StellarObjectReference(String name) {
      	super(name);
    }
    

	
    abstract public StellarObject getStellarObject();

}
