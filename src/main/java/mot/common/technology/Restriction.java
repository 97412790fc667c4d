/*
 * Contract for a rule applied to one technology, given a technology list and its owner.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;

public interface Restriction {
    public void apply(Technology technology, TechnologyList list, TechnologyOwner owner) throws ApplicationError;
}
