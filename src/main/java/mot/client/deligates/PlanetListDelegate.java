package mot.client.deligates;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;

/**
 * The PlanetList value object is streamed between the server and client. This class can be
 * used to turn the PlanetList into a class that is more suited for the client (GUI) layer.
 * This will include ordering the list based on criteria.
 */
public class PlanetListDelegate implements Delegate {

	/**
	 * Holds the caller's array itself, not a copy; every sortBy call replaces it with a new,
	 * ordered array.
	 */
	private PlanetDelegate[] planets;

	/**
	 * Instantiates the Deligate with an array of planets that are streamed down from
	 * the server.
	 * 
	 * @param planets
	 *            PlanetDelegate[]
	 */
	public PlanetListDelegate(PlanetDelegate[] planets) {
		// A null array is kept as given; getAsList then returns null and every orderBy method
		// returns null without sorting.
		this.planets = planets;
	}

	/**
	 * Sets the planets
	 * 
	 * @param planets
	 *            PlanetDelegate[]
	 */
	public void setPlanets(PlanetDelegate[] planets) {
		this.planets = planets;
	}

	/**
	 * Returns the planets
	 * 
	 * @return PlanetDelegate[]
	 */
	public PlanetDelegate[] getPlanets() {
		return this.planets;
	}

	/**
	 * Orders the planet list by name (ascending)
	 * 
	 * @throws ApplicationError
	 * @return PlanetDeligate[]
	 */
	public PlanetDelegate[] orderByName() throws ApplicationError {

		// Names are compared in lower case so that "alpha" and "Beta" sort as alpha, Beta rather
		// than by raw character codes.
		sortBy(new PlanetListDeligateComparator() {

			public boolean isOrderedBefore(PlanetDelegate p1, PlanetDelegate p2) {
				return p1.getName().toLowerCase().compareTo(p2.getName().toLowerCase()) < 0;
			}
		});

		return planets;
	}

	/**
	 * Orders the planet list by population (descending)
	 * 
	 * @throws ApplicationError
	 * @return PlanetDeligate[]
	 */
	public PlanetDelegate[] orderByPopulation() throws ApplicationError {

		sortBy(new PlanetListDeligateComparator() {

			public boolean isOrderedBefore(PlanetDelegate p1, PlanetDelegate p2) {
				// A strict greater-than puts the largest population first; planets with equal
				// population keep their earlier relative order.
				return p1.getPopulation() > p2.getPopulation();
			}
		});

		return planets;
	}

	/**
	 * Orders the planet list by terraform (descending)
	 * 
	 * @throws ApplicationError
	 * @return PlanetDeligate[]
	 */
	public PlanetDelegate[] orderByTerraform() throws ApplicationError {

		sortBy(new PlanetListDeligateComparator() {

			public boolean isOrderedBefore(PlanetDelegate p1, PlanetDelegate p2) {
				return p1.getTeraforming() > p2.getTeraforming();
			}
		});

		return planets;
	}

	/**
	 * Orders the planet list by production output (descending)
	 * 
	 * @throws ApplicationError
	 * @return PlanetDeligate[]
	 */
	public PlanetDelegate[] orderByProductionOutput() throws ApplicationError {

		sortBy(new PlanetListDeligateComparator() {

			public boolean isOrderedBefore(PlanetDelegate p1, PlanetDelegate p2) throws ApplicationError {
				// Only this comparator can throw ApplicationError, which is why the interface and
				// sortBy declare it for all orderings.
				return p1.getProductionOutput() > p2.getProductionOutput();
			}
		});

		return planets;
	}

	/**
	 * Private method to order the planet list by a comparator
	 * 
	 * @param comp
	 * @throws ApplicationError
	 */
	private void sortBy(PlanetListDeligateComparator comp) throws ApplicationError {
		PlanetDelegate p;

		// Works on a copied list so that picked planets can be removed without touching the array
		// being replaced.
		ArrayList l = getAsList();
		if (l == null) {
			return;
		}

		// Sort by the comparator alogorithm
		PlanetDelegate[] planets = new PlanetDelegate[l.size()];
		// This is a selection sort of n squared comparisons: each pass scans the remaining list
		// for the element that no other element is ordered before. With populations 5, 9, 7 the
		// passes pick 9, then 7, then 5.
		for (int i = 0; i < this.planets.length; i++) {
			p = null;
			for (Iterator it = l.iterator(); it.hasNext();) {
				PlanetDelegate e = (PlanetDelegate) it.next();
				// Because the test is strict, a tie keeps the first element found, so equal
				// elements stay in their input order.
				if (p == null || comp.isOrderedBefore(e, p)) {
					p = e;
				}
			}

			// Set the planet into the next available planet in the array
			l.remove(p);
			planets[i] = p;
		}

		// Set the ordered array of planets
		this.planets = planets;
	}

	/**
	 * Converts the normal array of planets into a list
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAsList() {
		if (planets == null) {
			return null;
		}
		ArrayList a = new ArrayList(planets.length);
		for (int i = 0; i < planets.length; i++) {
			a.add(planets[i]);
		}
		return a;
	}

	/**
	 * Returns true when p1 must come before p2; it must be a strict test, returning false for
	 * equal elements, or ties stop being stable.
	 */
	interface PlanetListDeligateComparator {

		public boolean isOrderedBefore(PlanetDelegate p1, PlanetDelegate p2) throws ApplicationError;
	}

}
