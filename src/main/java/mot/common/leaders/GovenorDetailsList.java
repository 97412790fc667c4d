/*
 * Keeps the known govenor types in one shared instance loaded from the leaders_govenor resource.
 * It is loaded lazily by getInstance or eagerly by preLoad, replaced by setInstance and cleared by
 * flush. Entries are found by name through an array snapshot that add and remove invalidate. The
 * copy constructor builds a new list over the same detail objects.
 */
package mot.common.leaders;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

public class GovenorDetailsList {

    // CONSTANTS
    private static final String RESOURCE_PATH = "xml/leaders_govenor.xml";
    private static final String ROOT_NAME = "govenors";

    /**
     * getInstance parses the resource only while this is null, so calling preLoad or setInstance
     * before the first getInstance decides which data later callers see.
     */
    private static GovenorDetailsList instance;
    private ArrayList govenors;
    private transient GovenorDetails[] govenorsCache;

    public static GovenorDetailsList getInstance() throws ApplicationError {
        if (instance == null) {
            instance = (GovenorDetailsList) XMLDocumentHandler.parseResource(RESOURCE_PATH);
        }
        return instance;
    }

    /**
     * Replaces the whole shared list with one that holds just this entry; earlier entries are gone
     * until flush or preLoad.
     */
    public static void setInstance(GovenorDetails details) {
        instance = new GovenorDetailsList();
        instance.add(details);
    }

    public static void preLoad() throws ApplicationError {
        DomTree domTree = DomFactory.load(RESOURCE_PATH);
        instance = new GovenorDetailsList(domTree);
    }

    public static void flush() {
        instance = null;
    }

    public GovenorDetailsList() {
    }

    /**
     * Copies through getGovenors, so a source list that never had an entry yields a list whose
     * govenors stay null.
     */
    public GovenorDetailsList(GovenorDetailsList list) {
        this(list.getGovenors());
    }

    public GovenorDetailsList(GovenorDetails[] govenors) {
        if (govenors == null) return;
        this.govenors = new ArrayList();
        for (int i = 0; i < govenors.length; i++) {
            this.govenors.add(govenors[i]);
        }
    }

    /**
     * Adds each "govenor" element under the "govenors" root through add, so the backing list
     * exists only when at least one element was found.
     */
    public GovenorDetailsList(DomTree tree) {
        // get the root govenors element
        DomNode root = tree.getNodeByName(ROOT_NAME);
        // get the govenor elements
        DomNode[] elements = root.getNodesByName("govenor");
        // create the govenor objects and add to the collection
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                add(new GovenorDetails(elements[i]));
            }
        }
    }

    public void setGovenor(GovenorDetails details) {
        add(details);
    }

    public void add(GovenorDetails details) {
        if (govenors == null) govenors = new ArrayList();
        govenors.add(details);
        govenorsCache = null; // flush array cache
    }

    /**
     * Removes the first matching entry only; the cache is reset only when something was removed.
     */
    public void remove(String name) {
        if (govenors == null) return;
        Iterator iterator = govenors.iterator();
        while (iterator.hasNext()) {
            GovenorDetails details = (GovenorDetails) iterator.next();
            if (Comp.same(name, details.getName())) {
                iterator.remove();
                govenorsCache = null; // flush array cache
                return;
            }
        }
    }


    public GovenorDetails[] getGovenors() {
        if ((govenorsCache == null) && (govenors != null)) {
            govenorsCache = (GovenorDetails[]) govenors.toArray(new GovenorDetails[govenors.size()]);
        }
        return govenorsCache;
    }

    public GovenorDetails getGovenorDetails(String name) {
        GovenorDetails[] govenors = getGovenors();
        if (govenors == null) return null;
        for (int i = 0; i < govenors.length; i++) {
            if (Comp.same(govenors[i].getName(), name)) return govenors[i];
        }
        return null;
    }

}
