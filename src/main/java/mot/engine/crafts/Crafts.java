/*
 * Holds all registered crafts in a list, with a cached array view. The cache is built on demand
 * and cleared by add and remove, so it never lags behind the list. Adding or removing a craft also
 * updates its owner's own craft records. The queries scan the array to find or count crafts at a
 * location or stellar object and to check blockades; they also drive end-of-turn processing and
 * engine upgrades. Queries that return arrays give null rather than an empty array when nothing
 * matches, and counts give 0.
 */
package mot.engine.crafts;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class Crafts extends XMLBean {

	/**
	 * The list holds the crafts; the array below is only a transient cache derived from it.
	 */
	private ArrayList list;
	private transient Craft[] crafts;

	public Crafts() {
		super();
	}

	public ArrayList getList() {
		return list;
	}

	public void setList( final ArrayList value ) {
		list = value;
	}

	/**
	 * Returns null for a missing or empty list, so callers must check for null. Otherwise the
	 * array is built once and reused until add or remove resets it.
	 */
	public Craft[] getCrafts() {
		if ( list == null || list.size() == 0 )
			return null;
		if ( crafts == null ) {
			crafts = (Craft[])list.toArray(new Craft[list.size()]);
		}
		return crafts;
	}

	public void setCraft(Craft add) throws ApplicationError {
		this.add(add);
	}

	public void add( Craft add) throws ApplicationError  {
		// The cache is cleared first, so the next getCrafts call rebuilds it with the new craft
		// included.
		crafts = null;
		if ( list == null )
			list = new ArrayList();
		list.add(add);
		if ( add.getOwner() == null ) {
			Logger.logError( "" );
		}
		add.getOwner().add(add);
	}

	public void remove( Craft remove ) throws ApplicationError  {
		crafts = null;
		// This assumes the list exists. The owner's _remove keeps the owner's side in step with
		// this list.
		list.remove(remove);
		remove.getOwner()._remove(remove);
	}

	public Craft getCraft( String name ) {
		Craft[] c = getCrafts();
		if ( c == null )
			return null;
		for( int i=0;i<c.length;i++ ) {
			// The first craft in list order whose name matches, ignoring case, is returned.
			if ( c[i].getName().equalsIgnoreCase(name) )
				return c[i];
		}
		return null;
	}

	public void endTurn() throws ValidationError, ApplicationError 	{
		Craft[] c = getCrafts();
		if ( c == null )
			return;
		for( int i=0;i<c.length;i++ ) {
			c[i].endTurn();
		}
		// The planets' blockade cache is flushed only after every craft has run its endTurn.
		MotEngine.instance.getPlanets().flushBlockadeCache();
	}
	
	/**
	 * Check if the specified planet is blockaded by an enemy
	 * @param planet The planet to be checked
	 * @return true if the planet is blockaded, false otherwize
	 * @throws ApplicationError
	 */
	public boolean isBlockaded( Planet planet ) throws ApplicationError {
		// Returns true as soon as any craft's isBlockading reports true. That check requires the
		// craft to be military, in orbit in the planet's solar system, and at war with the
		// planet's owner.
		Craft[] c = this.getCrafts();
		if ( c == null )
			return false;
		for ( int i=0;i<c.length;i++ ) {
			if ( c[i].isBlockading( planet ) )
				return true;
		}
		return false;
	}



	public Craft[] getAt(final Location loc) throws ApplicationError {

		final Craft[] c = this.getCrafts();
		if ( c == null || loc == null ) {
			return null;
		}

		ArrayList r = null;

		final int scanSize;
		scanSize = c.length;
		for( int i=0; i<scanSize;i++ ) {
			// Each craft's location is matched with loc.equals. The result list is allocated only
			// on the first match, so with no matches the method returns null.
			if ( loc.equals( c[i].getLocation() ) ) {
				if ( r == null )
					r = new ArrayList();
				r.add( c[i] );
			}
		}

		if ( r == null )
			return null;

		return (Craft[])r.toArray( new Craft[r.size()] );
	}



	public Craft[] getAt(final StellarObject so) throws ApplicationError {
		
		final Craft[] c = this.getCrafts();
		if ( c == null || so == null )
			return null;

		ArrayList r = null;

		final int scanSize;
		scanSize = c.length;
		for( int i=0; i<scanSize;i++ ) {
			// Stellar objects are compared by identity, and crafts with no orbit are skipped.
			if ( c[i].getOrbit() != null && c[i].getOrbit().getStellarObject() == so ) {
				if ( r == null )
					r = new ArrayList();
				r.add( c[i] );
			}
		}

		if ( r == null )
			return null;

		return (Craft[])r.toArray( new Craft[r.size()] );

	}



	public int getQtyAt(final Location loc ) throws ApplicationError {

		final Craft[] c = this.getCrafts();
		if ( c == null || loc == null )
			return 0;

		int r = 0;

		final int scanSize = c.length;
		for( int i=0; i<scanSize;i++ ) {
			if ( loc.equals( c[i].getLocation() ) ) {
				r++;
			}
		}

		return r;
		
	}



	
	
	public int getQtyAt( final StellarObject so ) throws ApplicationError {

		final Craft[] c = this.getCrafts();
		if ( c == null || so == null ) {
			return 0;
		}
		
		int r = 0;

		final int scanSize;
		scanSize = c.length;
		for( int i=0; i<scanSize;i++ ) {
			if ( c[i].getOrbit() != null && c[i].getOrbit().getStellarObject() == so )
				r++;
		}

		return r;

	}
	
	
	
	
	
	public int getQtyMilitaryAt( final StellarObject so ) throws ApplicationError {

		final Craft[] c = this.getCrafts();
		if ( c == null || so == null )
			return 0;

		int r = 0;

		final int scanSize;
		scanSize = c.length;
		for( int i=0; i<scanSize;i++ ) {
			// Only crafts orbiting that exact object whose isMilitary returns true are counted.
			if ( c[i].getOrbit() != null && c[i].getOrbit().getStellarObject() == so && c[i].isMilitary() )
				r++;
		}

		return r;

	}
	
	
	
	
	
	
	public void upgradeEngines( final Player player , Engine engine )
	throws ApplicationError, ValidationError
	{
		Craft[] c = this.getCrafts();
		if ( c == null )		
			return;
		for( int i=0;i<c.length;i++ ) {
			// Crafts belonging to other players are left unchanged.
			if ( c[i].isOwnedBy( player ) )
				c[i].upgradeEngine( engine );
		}
	}
	

	@Override
	protected void writeContent( final XMLWriter writer ) throws ApplicationError {
		// Crafts are written in list order, one element each, inside the crafts element.
		if ( this.getCrafts() != null ) {
			Craft[] crafts = this.getCrafts();
			for( int i=0 ; (crafts != null && i<crafts.length ) ; i++ ) {
				if ( crafts[i] != null )
					crafts[i].toXML( writer );
			}
		}
	}
	
	@Override
	protected String getElementName() {
		return "crafts";
	}
	
}
