/*
 * Exposes a trade route value object to the user interface. The value object names two solar
 * systems and holds per-planet production and research outputs as name/value lists. The two solar
 * system delegates are resolved lazily by name through DeligateCacheManager and kept until
 * flushCache, which a solar system rename also triggers. Output getters return the stored lists,
 * look up one planet's entry, or sum every entry, and a missing list counts as zero.
 */
package mot.client.deligates.mot;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.util.ValidationError;
import mot.common.vo.TradeRouteVO;

/**
 * MOT implementation of the trade route user interface.
 *
 */
public class MotTradeRouteDelegate implements TradeRouteDelegate {

	private TradeRouteVO value;

	/**
	 * Cached delegates for the two ends of the route. Null means the end has not been resolved yet
	 * or the route has no name for it.
	 */
	private SolarSystemDelegate solarSystem1;
	private SolarSystemDelegate solarSystem2;
	
	/**
	 * Constructor
	 * @param value value object
	 */
	public MotTradeRouteDelegate(TradeRouteVO value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return "MotTradeRouteDelegate [ss1=" + this.solarSystem1 + ", ss2=" + this.solarSystem2 + "]";
	}
	
	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getSolarSystem1()
	 */
	@Override
	public SolarSystemDelegate getSolarSystem1() {
		// A null name is not cached, so a route with no first solar system repeats the name check
		// on every call.
		if (this.solarSystem1 != null) {
			return this.solarSystem1;
		}

		// the solar system name may be null, in which case there is no solar system
		String ssName = this.value.getSolarSystem1();
		if (ssName == null) {
			return null;
		}
		// Resolved through the shared delegate cache and cast, so the name must refer to a solar
		// system. The result is cached for later calls.
		this.solarSystem1 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject(ssName);
		return this.solarSystem1;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getSolarSystem1Name()
	 */
	@Override
	public String getSolarSystem1Name() {
		return this.value.getSolarSystem1();
	}

	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getSolarSystem2()
	 */
	@Override
	public SolarSystemDelegate getSolarSystem2() {
		if (this.solarSystem2 != null) {
			return this.solarSystem2;
		}

		// null is allowable, see above
		String ssName = this.value.getSolarSystem2();
		if (ssName == null) {
			return null;
		}
		this.solarSystem2 = (SolarSystemDelegate) DeligateCacheManager.getStellarObject(ssName);
		return this.solarSystem2;
	}

	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getSolarSystem2Name()
	 */
	@Override
	public String getSolarSystem2Name() {
		return this.value.getSolarSystem2();
	}

	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getStartDate()
	 */
	@Override
	public int getStartDate() {
		return this.value.getStartDate();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.TradeRouteDelegate#contains(java.lang.String)
	 */
	@Override
	public boolean contains(String solarSystemName) {
		final SolarSystemDelegate solarSystem1 = getSolarSystem1();
		final SolarSystemDelegate solarSystem2 = getSolarSystem2();

		return Comp.same(solarSystemName, solarSystem1) || Comp.same(solarSystemName, solarSystem2);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.NamedObjectDelegate#equals(mot.client.deligates.NamedObjectDelegate)
	 */
	@Override
	public boolean equals(NamedObjectDelegate other) {
		return Comp.same(getName(), other.getName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.NamedObjectDelegate#getName()
	 */
	@Override
	public String getName() {
		// The route's name is the two solar system names joined with no separator, for example
		// "Sol" and "Vega" give "SolVega". equals(NamedObjectDelegate) therefore compares routes
		// by both ends in order.
		return this.value.getSolarSystem1() + this.value.getSolarSystem2();
	}

	@Override
	public int getTotalIndustryOutput() {
		return 0;
	}

	@Override
	public NameValuePairList getIndustryOutput() {
		return this.value.getProductionOutput();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.TradeRouteDelegate#getIndustryOutput(java.lang.String)
	 */
	@Override
	public int getIndustryOutput(String planetName) {
		// A missing list and a ValidationError while reading the planet's entry both give 0, so
		// callers cannot tell an absent planet from a zero output.
		NameValuePairList outputs = this.value.getProductionOutput();
		if (outputs == null) {
			return 0;
		} else {
			try {
				return outputs.getParameterAsInt(planetName);
			} catch (ValidationError e) {
				return 0;
			}
		}
	}

	/*
	 * @see mot.client.deligates.TradeRouteDelegate#getTotalOutput()
	 */
	@Override
	public int getTotalOutput() {
		// Adds every production entry, then every research entry. For production {A:3, B:2} and
		// research {A:1} the total is 6.
		int total = 0;
		NameValuePairList outputs = this.value.getProductionOutput();
		if (outputs != null) {
			NameValuePair[] values = outputs.getAsArray();
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					total += values[i].getValueAsInt();
				}
			}
		}

		outputs = this.value.getResearchOutput();
		if (outputs != null) {
			NameValuePair[] values = outputs.getAsArray();
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					total += values[i].getValueAsInt();
				}
			}
		}

		return total;
	}
	
	/* (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getTotalProductionOutput()
	 */
	@Override
	public int getTotalProductionOutput() {
		int total = 0;
		// Same summation as getTotalOutput but over the production list only; a null list or null
		// array adds nothing.
		NameValuePairList outputs = this.value.getProductionOutput();
		if (outputs != null) {
			NameValuePair[] values = outputs.getAsArray();
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					total += values[i].getValueAsInt();
				}
			}
		}
		return total;
	}

	/* (non-Javadoc)
	 * @see mot.client.deligates.TradeRouteDelegate#getTotalResearchOutput()
	 */
	@Override
	public int getTotalResearchOutput() {
		int total = 0;
		NameValuePairList	outputs = this.value.getResearchOutput();
		if (outputs != null) {
			NameValuePair[] values = outputs.getAsArray();
			if (values != null) {
				for (int i = 0; i < values.length; i++) {
					total += values[i].getValueAsInt();
				}
			}
		}
		return total;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.TradeRouteDelegate#getResearchOutput()
	 */
	@Override
	public NameValuePairList getResearchOutput() {
		return this.value.getResearchOutput();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.TradeRouteDelegate#getResearchOutput(java.lang.String)
	 */
	@Override
	public int getResearchOutput(String planetName) {
		// Works like getIndustryOutput but on the research list: it returns 0 when the list is
		// missing or the entry cannot be read as an int.
		NameValuePairList outputs = this.value.getResearchOutput();
		if (outputs == null) {
			return 0;
		} else {
			try {
				return outputs.getParameterAsInt(planetName);
			} catch (ValidationError e) {
				return 0;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.TradeRouteDelegate#equals(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean equals(String solarSystemName1, String solarSystemName2) {
		// Order-sensitive: the first argument must match solar system 1 and the second must match
		// solar system 2, so swapping them gives false.
		return Comp.same(solarSystemName1, this.value.getSolarSystem1()) && Comp.same(solarSystemName2, this.value.getSolarSystem2());
	}

	/**
	 * Flushes any local cached values.
	 */
	public void flushCache() {
		// Clearing both fields makes the next getSolarSystem1 or getSolarSystem2 call resolve
		// again by the current names.
		this.solarSystem1 = null;
		this.solarSystem2 = null;
	}

	/**
	 * Changes the name of the solar system. BE WARNED, this also changes the name of the trade route and can cause data problems if not handled
	 * correctly.
	 * 
	 * @param oldName old solar system name
	 * @param newName new solar system name
	 */
	public void _changeSolarSystemName(String oldName, String newName) {
		// Each end is checked separately, so if both ends carry the old name, both are renamed.
		// Flushing drops delegates cached under the old name. Because getName is built from these
		// names, the route's name changes too.
		if (Comp.same(this.value.getSolarSystem1(), oldName)) {
			this.value.setSolarSystem1(newName);
			flushCache();
		}

		if (Comp.same(this.value.getSolarSystem2(), oldName)) {
			this.value.setSolarSystem2(newName);
			flushCache();
		}
	}

	/**
	 * Update value object with new data
	 * @param value value object
	 */
	@Override
	public void update(TradeRouteVO value) {
		// Only the value object is replaced; solar system delegates that are already cached stay
		// until flushCache is called.
		this.value = value;
	}

	/**
	 * Return the name of the other entry in the trade route. I.e. if the name is name 1 returns name 2.
	 * @param name First name of the pair
	 * @return The second name of the pair
	 */
	@Override
	public String getOtherName(String name) {
		// Any name other than solar system 1, including one on neither end, returns solar system
		// 1's name.
		if (Comp.same(name, getSolarSystem1Name())) {
			return getSolarSystem2Name();
		} else {
			return getSolarSystem1Name();
		}
	}
}
