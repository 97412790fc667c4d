/*
 * Builds one java.awt.geom.Area as the union of circles and strokes its outline. Circles come from
 * GalaxyMapScanner centres and radii at construction, or from addCircle later. Area.add merges
 * overlapping circles, so only the outer boundary is drawn. Both draw methods stroke the same
 * shape and differ only in MotLaF colour and width.
 */
package mot.client.swing.window.galaxy.geom;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import mot.client.swing.common.MotLaF;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyMapPerimiter {

	private ArrayList<ContentItem> content = new ArrayList<ContentItem>() ;
	Area area = new Area(); 
	
	public GalaxyMapPerimiter() {
		super();
	}

	public GalaxyMapPerimiter(GalaxyMapScanner[] scanners) {
		super();
		if(scanners != null){
			for(int i = 0; i < scanners.length; i++){
				int gmsx = scanners[i].getGMSXLocation();
				int gmsy = scanners[i].getGMSYLocation();
				int gmsR = scanners[i].getGMSRadius();
				
				// Ellipse2D takes its top-left corner and size, so a scanner at (100,50) with
				// radius 20 gives a 40 by 40 box starting at (80,30).
				area.add(new Area(new Ellipse2D.Float(gmsx-gmsR, gmsy-gmsR, 2*gmsR, 2*gmsR)));
			}
		}
	}
	
	
	public void addCircle(int x, int y, int r){
		if(content != null){
			for(ContentItem item: content){
				if(item.x == x && item.y == y) return ; 
			}
		}
		area.add(new Area(new Ellipse2D.Float(x-r, y-r, 2*r, 2*r)));
	}
	
	public void drawScanPerimiter(Graphics2D g2d) throws ApplicationError, ValidationError {
		g2d.setColor(MotLaF.scannerPerimiterColour);
		g2d.setStroke(new BasicStroke(MotLaF.scannerPerimiterWidth));
		g2d.draw(area);
	}

	public void drawMovePerimiter(Graphics2D g2d) throws ApplicationError, ValidationError {
		g2d.setColor(MotLaF.movePerimiterColour);
		g2d.setStroke(new BasicStroke(MotLaF.movePerimiterWidth));
		g2d.draw(area);
	}

	private class ContentItem{
		public int x ;
		public int y ;
		public int r ;
		
		public ContentItem(int x, int y, int r) {
			super();
			this.x = x;
			this.y = y;
			this.r = r;
		}
	}

}
