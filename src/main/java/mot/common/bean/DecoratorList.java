/*
 * Ordered, serializable collection of decorators backed by an untyped ArrayList, with two
 * transient arrays built lazily from it: the decorators and their image configs. add, removeAll
 * and setList each clear both arrays so the next read rebuilds them; changes made directly to the
 * list returned by getList do not clear them. The list is only created on first use, so a new
 * DecoratorList holds null.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class DecoratorList implements Serializable {

    /**
     * Null until the first add, copy or setList; elements are cast to Decorator when the arrays
     * are built, so anything else in it fails there with ClassCastException.
     */
    private ArrayList list;

    /**
     * Transient, so after deserialization both arrays are null and are rebuilt from list on the
     * next read.
     */
    private transient Decorator[] decorators;
    private transient ImageAnimationConfig[] images;

    public DecoratorList () {}
    
    /**
     * Shallow copy: a new ArrayList holding the same decorator objects. A null source, a null list
     * or an empty list all leave this list null.
     */
    public DecoratorList(DecoratorList dl) {
    	if (dl != null) {
    		ArrayList aList = dl.getList();
    		if (aList != null) {
	    		for(Object dec: aList) {
		   		    if (list==null) {
		   		    	list = new ArrayList();
		   		    }
	    			list.add(dec);
	    		}
    		}
    	}
    }

    public void removeAll ()
    {
        if (list != null) {
            list.clear();
        }
        decorators = null;
        images = null;
    }
  
    public void add (Decorator decorator)
    {
   	    if (list==null) {
   	    	list = new ArrayList();
   	    }
        list.add(decorator);
        decorators = null;
        images = null;
    }

    /**
     * Returns null rather than an empty array when there is nothing to show; the cached array
     * itself is returned, so writing into it changes what later calls see.
     */
    public Decorator[] getDecorators ()
    {
        if (list==null || list.size()==0) {
            return null;
        }

        if (decorators==null) {
            decorators = new Decorator[list.size()];
            int n = 0;
            for(Iterator it=list.iterator(); it.hasNext(); ) {
                Decorator decorator = (Decorator)it.next();
                decorators[n++] = decorator;
            }
        }

        return decorators;
    }

    /**
     * Unlike getDecorators, an empty but non-null list gives a zero-length array.
     */
    public ImageAnimationConfig[] getDecoratorImages () throws ApplicationError {
        if (list==null) {
            return null;
        }

        if (images==null) {
            images = new ImageAnimationConfig[list.size()];
            int n = 0;
            for(Iterator it=list.iterator(); it.hasNext(); ) {
                Decorator decorator = (Decorator)it.next();
                ImageAnimationConfig image = decorator.getImageConfig();
                // A missing image is logged and stored as a null entry, so positions still line up
                // with getDecorators.
                if (image==null) {
                        Logger.logWarning("DecoratorList.getDecoratorImages() Unable to find Image Config " + 
                                          decorator.getName());
                }
                images[n++] = image;
            }
        }

        return images;
    }

    /**
     * Stores the given list itself and clears both arrays so they are rebuilt from it.
     */
    public void setList(ArrayList list) {
        this.list = list;
        decorators = null;
        images = null;
    }

    public ArrayList getList() {
        return list;
    }

}
