/*
 * Registry of every governor's details, kept in one static instance that is parsed from a bundled
 * XML resource and searched by name. getInstance parses the resource on first use, preLoad builds
 * the instance right away from a DOM tree, setInstance replaces it with a list of one entry, and
 * flush drops it so the next getInstance parses again. A mutable list backs the registry and a
 * cached array serves reads; every change clears the cache, and getGovenors rebuilds it on demand.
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

public class GovernorDetailsList
	implements LeaderDetailsList 
{
	private static final String XML_FILE = "xml/leaders_governor.xml";
	private static final String ROOT_ELEMENT_NAME = "governors";

	private static GovernorDetailsList instance;

	public static GovernorDetailsList getInstance() 
		throws ApplicationError
	{
		if (instance == null) {
			instance = (GovernorDetailsList)XMLDocumentHandler.parseResource(XML_FILE);
		}

		return instance;
	}

	public static void setInstance(GovernorDetails details)
	{
		instance = new GovernorDetailsList();
		instance.add(details);
	}

	public static void preLoad()
		throws ApplicationError
	{
		instance = new GovernorDetailsList(DomFactory.load(XML_FILE));
	}

	public static void flush()
	{
		instance = null;
	}

	private ArrayList list;
	/**
	 * Array copy of list, rebuilt lazily. It is null after any add or remove, and it is transient,
	 * so it is never serialized and is rebuilt on first read.
	 */
	private transient GovernorDetails[] array;

	public GovernorDetailsList()
	{
	}

	public GovernorDetailsList(GovernorDetailsList list)
	{
		this(list.getGovenors());
	}

	/**
	 * A null argument leaves list null, and getGovenors then returns null rather than an empty
	 * array.
	 */
	public GovernorDetailsList(GovernorDetails[] array)
	{
		if (array == null) {
			return;
		}

		list = new ArrayList();
		for (int i = 0; i < array.length; i++) {
			list.add(array[i]);
		}
	}

	/**
	 * Reads the children named "govenor" under the root element; if there are none, list stays
	 * null.
	 */
	public GovernorDetailsList(DomTree tree)
	{
		DomNode root = tree.getNodeByName(ROOT_ELEMENT_NAME);
		DomNode[] nodes = root.getNodesByName("govenor");
		if (nodes != null) {
			for (int i = 0; i < nodes.length; i++) {
				add(new GovernorDetails(nodes[i]));
			}
		}
	}

	/**
	 * Both spellings append through add rather than replacing anything, so calling either one
	 * twice adds two entries.
	 */
	public void setGovenor(GovernorDetails details)
	{
		setGovernor(details);
	}

	public void setGovernor(GovernorDetails details)
	{
		add(details);
	}

	public void add(GovernorDetails details)
	{
		if (list == null) {
			list = new ArrayList();
		}

		list.add(details);
		array = null;
	}

	/**
	 * Removes only the first entry whose name matches according to Comp.same, then stops; later
	 * entries with the same name remain.
	 */
	public void remove(String value)
	{
		if (list == null) {
			return;
		}

		Iterator it = list.iterator();
		while (it.hasNext()) {
			GovernorDetails details = (GovernorDetails)it.next();
			if (Comp.same(value, details.getName())) {
				it.remove();
				array = null;
				return;
			}
		}
	}

	public void remove(Leader[] leaders)
	{
		if (leaders == null) {
			return;
		}

		for (Leader leader : leaders) {
			remove(leader.getName());
		}
	}

	public LeaderDetails[] getLeaders()
	{
		return getGovenors();
	}

	public GovernorDetails[] getGovenors()
	{
		if ((array == null) && (list != null)) {
			array = (GovernorDetails[])list.toArray(new GovernorDetails[list.size()]);
		}

		return array;
	}

	/**
	 * Linear scan over the cached array. It returns null when the registry is empty or no name
	 * matches, and returns the first match when names repeat.
	 */
	public GovernorDetails getGovenorDetails(String name)
	{
		GovernorDetails[] govenors = getGovenors();

		if (govenors == null) {
			return null;
		}

		for (int i = 0; i < govenors.length; i++) {
			if (Comp.same(govenors[i].getName(), name)) {
				return govenors[i];
			}
		}

		return null;
	}
}
