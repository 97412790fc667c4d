/*
 * Keeps the known general types in one shared instance. That instance is loaded from the
 * leaders_general resource either lazily by getInstance or eagerly by preLoad, and is replaced by
 * setInstance or cleared by flush. Lookups go by name through an array snapshot that is rebuilt
 * after add or remove.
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

public class GeneralDetailsList {

	private static final String RESOURCE_PATH = "xml/leaders_general.xml";
	private static final String ROOT_NAME = "generals";

	/**
	 * Shared by getInstance, setInstance, preLoad and flush; after flush the next getInstance
	 * parses the resource again.
	 */
	private static GeneralDetailsList instance;
	private ArrayList generals;
	/**
	 * Snapshot of generals; add and remove set it to null, so the next getGenerals rebuilds it.
	 */
	private transient GeneralDetails[] generalsCache;

	public static GeneralDetailsList getInstance() throws ApplicationError {
		if (instance == null) {
			instance = (GeneralDetailsList) XMLDocumentHandler.parseResource(RESOURCE_PATH);
		}
		return instance;
	}
	
	public static void setInstance(GeneralDetails details) {
		instance = new GeneralDetailsList();
		instance.add(details);
	}	

	public static void flush() {
		instance = null;
	}

	public static void preLoad() throws ApplicationError {
		DomTree domTree = DomFactory.load(RESOURCE_PATH);
		instance = new GeneralDetailsList(domTree);
	}

	public GeneralDetailsList() {
	}

	public GeneralDetailsList(GeneralDetailsList list) {
		this(list.getGenerals());
	}

	/**
	 * A null array leaves generals null, so getGenerals then returns null. The same detail objects
	 * are added, not copies.
	 */
	public GeneralDetailsList(GeneralDetails[] generals) {
		if (generals == null)
			return;
		this.generals = new ArrayList();
		for (int i = 0; i < generals.length; i++) {
			this.generals.add(generals[i]);
		}
	}

	public GeneralDetailsList(DomTree tree) {
		// get the root generals element
		DomNode root = tree.getNodeByName(ROOT_NAME);
		// get the general elements
		DomNode[] elements = root.getNodesByName("general");
		// create the general objects and add to the collection
		if (elements != null) {
			for (int i = 0; i < elements.length; i++) {
				add(new GeneralDetails(elements[i]));
			}
		}
	}

	public void setGeneral(GeneralDetails details) {
		add(details);
	}

	public void add(GeneralDetails details) {
		if (generals == null)
			generals = new ArrayList();
		generals.add(details);
		generalsCache = null; // flush array cache
	}

	/**
	 * Removes only the first entry whose name matches, and leaves the cache alone when nothing
	 * matched.
	 */
	public void remove(String name) {
		if (generals == null)
			return;
		Iterator iterator = generals.iterator();
		while (iterator.hasNext()) {
			GeneralDetails details = (GeneralDetails) iterator.next();
			if (Comp.same(name, details.getName())) {
				iterator.remove();
				generalsCache = null; // flush array cache
				return;
			}
		}
	}

	public GeneralDetails[] getGenerals() {
		if ((generalsCache == null) && (generals != null)) {
			generalsCache = (GeneralDetails[]) generals.toArray(new GeneralDetails[generals.size()]);
		}
		return generalsCache;
	}

	/**
	 * Returns the first match when names repeat, since add accepts duplicates.
	 */
	public GeneralDetails getGeneralDetails(String name) {
		GeneralDetails[] generals = getGenerals();
		if (generals == null)
			return null;
		for (int i = 0; i < generals.length; i++) {
			if (Comp.same(generals[i].getName(), name)) {
				return generals[i];
			}
		}
		return null;
	}

}
