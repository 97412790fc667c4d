/*
 * Splits the galaxy into square sectors and sums, for each player, the influence of owned planets,
 * planet mining stations and orbitals at stellar objects. Influence lands in the source's own
 * sector and, when the player's total there is high enough, spills into square rings around it.
 * update clears and rebuilds the whole grid, then marks each owned planet as dominated when its
 * sector belongs to someone else. Owners are read back by sector or by map coordinates, where a
 * sector is x / sectorSize for the column and y / sectorSize for the row.
 */
package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorInfluenceList;
import mot.common.bean.SectorOwnerGrid;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.players.Player;

public class InfluenceGrid
{
	private SectorOwnerGrid sectorOwnerGrid;
	protected int sectorSize;

	/**
	 * The amount of influence that decides how far influence spills over. It is read once per
	 * class load; if the property is missing or fails for any reason, 100 is used.
	 */
	private static int crossSectorInfluence;

	static
	{
		try
		{
			crossSectorInfluence = PropertyManager.getMandatoryAsInt("influence.cross_sector");
		}
		catch (Exception e)
		{
			crossSectorInfluence = 100;
		}
	}

	public InfluenceGrid(int maxX, int maxY, int sectorSize, boolean update) throws ApplicationError
	{
		this.sectorSize = sectorSize;
		// Partly covered sectors count. For example, maxX 1000 with sectorSize 300 gives
		// ceil(3.33) = 4 columns.
		int qtyCols = (int) Math.ceil((double) maxX / (double) sectorSize);
		int qtyRows = (int) Math.ceil((double) maxY / (double) sectorSize);
		sectorOwnerGrid = new SectorOwnerGrid(qtyCols, qtyRows, sectorSize);
		if (update)
			update();
	}

	public void clear() throws ApplicationError
	{
		sectorOwnerGrid.clear();
		// Dominated flags are reset to null with the grid so that update only sets TRUE where a
		// foreign owner is found again.
		Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
		for (int i = 0; i < planets.length; i++)
			planets[i].setDominated(null);
	}

	public void update() throws ApplicationError
	{
		Planets planets = MotEngine.instance.getPlanets();
		// Without planets the old grid and flags are left as they are, since nothing is cleared.
		if (planets == null)
			return;

		// Clearing first matters: addGeneratorInfluence adds to existing cell totals, so a rebuild
		// without it would count every source twice.
		clear();

		Planet[] planetList = planets.getPlanets();
		for (int i = 0; i < planetList.length; i++)
			addPlanetInfluence(planetList[i]);

		// Stellar object influence clamps to the edge sector, like planet influence.
		StellarObject[] stellarObjects = MotEngine.instance.getStellarObjects().getStellarObjects();
		for (int i = 0; i < stellarObjects.length; i++)
		{
			StellarObjectOrbital ssObject = stellarObjects[i].getOrbital();
			if (ssObject != null)
			{
				Location loc = stellarObjects[i].getLocation();
				// Each object with an orbital adds the orbital's influence at the object's sector.
				// The min clamps a coordinate lying exactly on the far edge into the last column
				// or row.
				addGeneratorInfluence(ssObject, Math.min(loc.getX() / sectorSize, getQtyCols() - 1), Math.min(loc.getY() / sectorSize, getQtyRows() - 1));
			}
		}

		// Add planet status (e.g. dominated)
		for (int i = 0; i < planetList.length; i++)
		{
			Player planetOwner = planetList[i].getOwner();
			if (planetOwner != null)
			{
				Location loc = planetList[i].getStellarObject().getLocation();

				// This runs only after all influence is added, so domination reflects the final
				// totals. A cell with no entry leaves the flag null rather than FALSE.
				SectorInfluenceList list = sectorOwnerGrid.getCellByLocation(loc.getX(), loc.getY());
				if (list != null && !list.isOwnedBy(planetOwner.getName()))
				{
					planetList[i].setDominated(Boolean.TRUE);
				}
			}
		}
	}

	private void addPlanetInfluence(Planet planet) throws ApplicationError
	{
		// Integer division maps coordinates to sectors. For example, x 650 with sectorSize 300 is
		// column 2.
		Location loc = planet.getSolarSystem().getLocation();
		int sectorColumn = loc.getX() / sectorSize;
		int sectorRow = loc.getY() / sectorSize;

		SectorInfluenceList[][] grid = sectorOwnerGrid.getGrid();

		// A coordinate equal to the full grid size would index one past the end, so it is pulled
		// back to the last row or column.
		if (sectorRow >= grid.length) // At bottom edge (i.e. y == maxRows * rowHeight)
			sectorRow = grid.length - 1;
		if (sectorColumn >= grid[0].length) // At right edge (i.e. x == maxCols * colWidth)
			sectorColumn = grid[0].length - 1;

		// Add the planet itself
		if (planet.getOwner() != null)
			addGeneratorInfluence(planet, sectorColumn, sectorRow);

		// A mining station adds influence even when the planet itself is skipped for having no
		// owner. The adapter gives it the planet's owner and resource.
		OrbitalReference miningStationRef = planet.getMiningStation();
		if (miningStationRef != null)
		{
			addGeneratorInfluence(new OrbitalInfluenceGeneratorAdapter(planet, miningStationRef.getOrbital()), sectorColumn, sectorRow);
		}
	}

	private void addGeneratorInfluence(InfluenceGenerator generator, int sectorColumn, int sectorRow) throws ApplicationError
	{
		int influence = generator.getInfluence();
		// This is the player's total in the sector before this source is added. It matters for
		// spill-over, because ring thresholds compare against the combined amount.
		int existingInfluence = getInfluenceBySector(sectorRow, sectorColumn, generator.getOwner());
		int remainingInfluence = influence + existingInfluence;
		sectorOwnerGrid.getCellBySectorNotNull(sectorRow, sectorColumn).add(generator.getOwner().getName(), influence);

		int ringLevel = 0;
		// Each pass spills into one ring further out and costs the current threshold. The
		// thresholds grow as 100, 300, 600, 1000 when crossSectorInfluence is 100. Example with
		// 600 new influence and none existing: ring 1 gets 500 and 500 remains, then ring 2 gets
		// 200 and 200 remains, and 200 is below 600, so the loop stops.
		for (int threshold = crossSectorInfluence; remainingInfluence > threshold; threshold += crossSectorInfluence * (ringLevel + 1))
		{
			ringLevel++;
			// When the earlier total alone already passes the threshold, only the new amount
			// spreads, so old influence is not spilled again. Example: 50 added to 200 existing
			// gives remaining 250, and ring 1 gets just 50.
			if (existingInfluence > threshold)
				addRingInfluence(generator, sectorRow, sectorColumn, ringLevel, influence);
			else
				addRingInfluence(generator, sectorRow, sectorColumn, ringLevel, remainingInfluence - threshold);
			remainingInfluence -= threshold;
			existingInfluence -= threshold;
		}
	}

	private void addRingInfluence(InfluenceGenerator generator, int sectorRow, int sectorColumn, int ringLevel, int level) throws ApplicationError
	{
		// maxCol holds the row count and maxRow the column count, and they are passed on that way.
		// Top and bottom rows of a ring span ringLevel columns either side, corners included. The
		// left and right columns span ringLevel - 1 rows, so no corner gets influence twice. Ring
		// 1 around an inner sector is 6 row cells plus 2 column cells, 8 in total. A side that
		// falls outside the grid is skipped.
		int maxCol = getQtyRows();
		int maxRow = getQtyCols();

		// Add all rows above sectorRow - ring
		if (sectorRow - ringLevel >= 0)
			addRowInfluence(generator, sectorRow - ringLevel, sectorColumn, ringLevel, level, maxRow);
		// Add all rows below sectorRow + ring
		if (sectorRow + ringLevel < maxCol)
			addRowInfluence(generator, sectorRow + ringLevel, sectorColumn, ringLevel, level, maxRow);
		// Add all columns left of sectorColumn - ring exept for top and bottom corners (which have already been added in addRowInfluence()
		if (sectorColumn - ringLevel >= 0)
			addColumnInfluence(generator, sectorRow, sectorColumn - ringLevel, ringLevel - 1, level, maxCol);
		// Add all columns right of sectorColumn + ring exept for top and bottom corners (which have already been added in addRowInfluence()
		if (sectorColumn + ringLevel < maxRow)
			addColumnInfluence(generator, sectorRow, sectorColumn + ringLevel, ringLevel - 1, level, maxCol);
	}

	// Adds influence to the cells of one row of a ring, clipped to the grid
	private void addRowInfluence(InfluenceGenerator generator, int sectorRow, int sectorColumn, int ringLevel, int level, int maxRow)
			throws ApplicationError
	{
		// The span is clipped to columns 0 through maxRow - 1, the column count minus one, so
		// rings near the edge lose their cut-off cells rather than wrapping.
		int lowColumn = sectorColumn - ringLevel;
		if (lowColumn < 0)
			lowColumn = 0;
		int highColumn = sectorColumn + ringLevel;
		if (highColumn >= maxRow)
			highColumn = maxRow - 1;
		for (int currentCol = lowColumn; currentCol <= highColumn; currentCol++)
			sectorOwnerGrid.getCellBySectorNotNull(sectorRow, currentCol).add(generator.getOwner().getName(), level);
	}

	// Adds influence to the cells of one column of a ring, clipped to the grid
	private void addColumnInfluence(InfluenceGenerator generator, int sectorRow, int sectorColumn, int ringLevel, int level, int maxCol)
			throws ApplicationError
	{
		// Clipped to rows 0 through maxCol - 1, the row count minus one.
		int lowRow = sectorRow - ringLevel;
		if (lowRow < 0)
			lowRow = 0;
		int highRow = sectorRow + ringLevel;
		if (highRow >= maxCol)
			highRow = maxCol - 1;
		for (int currentRow = lowRow; currentRow <= highRow; currentRow++)
			sectorOwnerGrid.getCellBySectorNotNull(currentRow, sectorColumn).add(generator.getOwner().getName(), level);
	}

	public int getInfluenceBySector(int sectorRow, int sectorColumn, Player player) throws ApplicationError
	{
		SectorInfluenceList list = sectorOwnerGrid.getCellBySector(sectorRow, sectorColumn);
		// A sector with no entry means no one has influence there, so 0 is returned.
		if (list == null)
			return 0;
		else
			return list.getInfluence(player.getName());
	}

	public int getInfluenceByLocation(int x, int y, Player player) throws ApplicationError
	{
		// A null player has no influence anywhere, so 0 is returned without a lookup.
		if (player == null)
			return 0;

		SectorInfluenceList list = sectorOwnerGrid.getCellBySector(y / sectorSize, x / sectorSize);

		if (list == null)
			return 0;
		else
			return list.getInfluence(player.getName());
	}

	public Player getOwnerBySector(int sectorRow, int sectorColumn) throws ApplicationError
	{
		// The sector owner chosen by the grid is stored by player name and resolved through the
		// engine's players.
		SectorInfluenceItem influenceItem = sectorOwnerGrid.getSectorOwner(sectorRow, sectorColumn);

		if (influenceItem == null)
			return null;
		else
			return MotEngine.instance.getPlayersNotNull().getPlayer(influenceItem.getPlayer());
	}

	public Player getOwnerByLocation(int x, int y) throws ApplicationError
	{
		SectorInfluenceItem influenceItem = sectorOwnerGrid.getSectorOwner(y /*row*/ / sectorSize, x/* column */ / sectorSize);

		if (influenceItem == null)
			return null;
		else
			return MotEngine.instance.getPlayersNotNull().getPlayer(influenceItem.getPlayer());
	}

	public Player getOwnerByLocation(Location location) throws ApplicationError
	{
		return getOwnerByLocation(location.getX(), location.getY());
	}

	public Player getOwnerByStellarObject(StellarObject ssObj) throws ApplicationError
	{
		Location loc = ssObj.getLocation();
		return getOwnerByLocation(loc.getX(), loc.getY());
	}

	/**
	 * The part of the galaxy map a sector covers.
	 */
	public Area getSectorAreaOnGalaxyMap(int sectorRow, int sectorColumn)
	{
		// The corners are (column * size, row * size) and ((column + 1) * size, (row + 1) * size).
		// For example, row 1, column 2 at size 300 gives 600,300 to 900,600.
		return new Area(sectorColumn * sectorSize, sectorRow * sectorSize, (sectorColumn + 1) * sectorSize, (sectorRow + 1) * sectorSize);
	}

	/**
	 * The owners of the sectors a straight line between the locations crosses, each once; null
	 * when no sector on the way is owned.
	 */
	public Player[] getSectorOwnersBetween(Location from, Location to) throws ApplicationError
	{
		ArrayList<Player> owners = new ArrayList<Player>();
		// About two samples are taken per sector length, with both end points included. For
		// example, a distance of 750 at size 300 gives 5 steps, which is 6 points at fifths of the
		// way. Very short lines still take 1 step, which means 2 points.
		int steps = Math.max(1, (from.getDistanceTo(to) * 2) / sectorSize);
		for (int i = 0; i <= steps; i++)
		{
			int x = from.getX() + ((to.getX() - from.getX()) * i) / steps;
			int y = from.getY() + ((to.getY() - from.getY()) * i) / steps;
			Player owner = getOwnerByLocation(x, y);
			// Duplicates are filtered with the list's equals check, keeping first-seen order along
			// the line.
			if (owner != null && !owners.contains(owner))
				owners.add(owner);
		}
		if (owners.size() == 0)
			return null;
		return owners.toArray(new Player[owners.size()]);
	}

	/**
	 * True when another player owns the sector of the planet's solar system.
	 */
	public static boolean isForeignInfluenceCausingCrisis(Planet planet) throws ApplicationError
	{
		// Uses the engine's shared grid, not this instance. Players are compared by reference, and
		// an unowned planet or unowned sector never counts.
		Player sectorOwner = MotEngine.instance.getInfluence().getOwnerByStellarObject(planet.getSolarSystem());
		return sectorOwner != null && planet.getOwner() != null && sectorOwner != planet.getOwner();
	}

	public int getQtyCols()
	{
		return sectorOwnerGrid.getQtyCols();
	}

	public int getQtyRows()
	{
		return sectorOwnerGrid.getQtyRows();
	}

	public SectorOwnerGrid getSectorOwnerGrid()
	{
		return sectorOwnerGrid;
	}

	public String toString()
	{
		return sectorOwnerGrid.toString();
	}
}
