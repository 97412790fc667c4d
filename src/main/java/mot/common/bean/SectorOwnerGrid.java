package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.ValueObject;

/**
 * There is a 2 dimensional grid of sectors. 
 * For a location in galactic coordinate system the sector can be found by 
 * x / sectorSize, y / sectorSize.
 * Each sector has a list of player influences.
 */
public class SectorOwnerGrid implements ValueObject {
	
	private int sectorSize;
	private SectorInfluenceList[][] grid;
	
		
	/**
	 * @param qtyCols Number of sector columns.
	 * @param qtyRows Number of sector rows.
	 */
	public SectorOwnerGrid(int qtyCols, int qtyRows, int sectorSize) {
		this.sectorSize = sectorSize;
		// The grid is indexed row first, so cells are addressed as [row][col] and a location's y
		// picks the row.
		grid = new SectorInfluenceList[qtyRows][qtyCols];
	}

	
	public int getQtyCols(){
		// Assumes at least one row; a grid built with zero rows fails here.
		return grid[0].length;
	}


	public int getQtyRows(){
		return grid.length;
	}

	
	/**
	 * @return Returns null if no entry in cell.
	 */
	public SectorInfluenceList getCellBySector(int row, int col) {
		return grid[row][col];
	}


	/**
	 * @return Always returns an entity, creating one if necessary
	 */
	public SectorInfluenceList getCellBySectorNotNull(int row, int col) {
		SectorInfluenceList sectorInfluenceList = grid[row][col];
		if (sectorInfluenceList != null){
			return sectorInfluenceList;
		}
		else {
			sectorInfluenceList = new SectorInfluenceList();
			grid[row][col] = sectorInfluenceList;
			return sectorInfluenceList;
	   }
	}

		
	/**
	 *  Resets the influence of every entry in the grid to zero.
	 */
	public void clear() throws ApplicationError{
		// Only existing cells are reset; empty cells stay null.
		for (int i = 0; i < grid.length; i++){
			for (int j = 0; j < grid[i].length; j++){
				if (grid[i][j] != null){
					grid[i][j].clear();
				}
			}
		}
	}



	
	/**
	 * @return Returns null if no owner for sector or the sector is outside the grid.
	 */
	public SectorInfluenceItem getSectorOwner(int row, int col){
		
		// Out-of-range sectors log a warning with a stack trace and return null instead of
		// throwing.
		if (row < grid.length && row >= 0){
			if (col < grid[0].length && col >= 0) {
				SectorInfluenceList sectorInfluenceList = grid[row][col];
				if (sectorInfluenceList == null){
					return null;
				}
				return sectorInfluenceList.getOwner();
			}
			Logger.logWarning("Array out of bounds row=" + row + " col=" + col);
			Logger.logStackTrace();
			return null;
		}
		Logger.logWarning("Array out of bounds row=" + row + " col=" + col);
		Logger.logStackTrace();
		return null;
	}
	
	
	/**
	 * @param x x-co-ordinate in galactic coordinate system (pixel location)
	 * @param y y-co-ordinate in galactic coordinate system (pixel location)
	 * @return Returns null if the location is outside the grid or the cell has no entry.
	 */
	public SectorInfluenceList getCellByLocation(int x, int y){
		// Integer division maps pixels to sectors, so with a sector size of 100 the location (250,
		// 130) falls in row 1, column 2.
		int sectorX = x/sectorSize;
		int sectorY = y/sectorSize;
		// Sector indices outside the grid in either direction are treated as outside the grid.
		if (sectorY >= 0 && sectorX >= 0 && sectorY < grid.length && sectorX < grid[0].length){
			return grid[sectorY][sectorX];
		}
		return null;
	}
	
	
	public SectorInfluenceList[][] getGrid() {
		return grid;
	}


	public void setGrid(SectorInfluenceList[][] grid) {
		this.grid = grid;
	}
	
	
	public void setCell(int row, int col, SectorInfluenceList item){
		grid[row][col] = item;
	}
	
	
	@Override
	public String toString(){
		
		StringBuffer buf = new StringBuffer();
		
		for (int i = 0; i < grid.length; i++){
			for (int j = 0; j < grid[i].length; j++){
				if (j > 0){
					buf.append(",");
				}
				if (grid[i][j] != null){
					buf.append(grid[i][j].toString());
				}
				else{
					buf.append("null");
				}
			}
			buf.append("\n");
		}
		
		return buf.toString();
	}
	
}
