/*
 * An integer axis-aligned rectangle held as left, top, width and height. It is built either from
 * explicit edges or centred on a Location, and is used for hit tests, overlap tests and in-place
 * moves, growth and scaling. The right edge is left+width and the bottom is top+height, both
 * inclusive. Derived centre points use integer division, which rounds toward zero.
 */
package mot.common.bean;

import java.io.Serializable;

public class Rectangle implements Serializable, IRectangle{

	
	private int left;
	private int top;
	private int width;
	private int height;
	
	
	public Rectangle() {
		
	}
	
	
	/**
	 * Centres a square on the location. Diameter 5 at (10,10) gives left 8 and top 8, so it spans
	 * 8 to 13, and getCenterLocation returns (10,10) again.
	 */
	public Rectangle(Location location, int diameter){
		
		if (diameter == 0){
			left = location.getX();
			top = location.getY();
		}
		else{
			left = location.getX() - diameter/2;
			top = location.getY() - diameter/2;
		}
		width = diameter;
		height = diameter;
	}
	
	
	/**
	 * Centres the box on the location. With odd sizes the extra pixel falls on the right or
	 * bottom: width 3 at x 10 gives left 9 and right 12.
	 */
	public Rectangle(Location location, int width, int height){
		
		left = location.getX() - width/2;
		top = location.getY() - height/2;
		this.width = width;
		this.height = height;
	}


	public Rectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
	
	
	public Rectangle(Rectangle rectangle){
		this.left = rectangle.getLeft();
		this.top = rectangle.getTop();
		this.width = rectangle.getWidth();
		this.height = rectangle.getHeight();
	}
	
	/**
	 * The closest area that contains the whole of this rectangle.
	 */
	public Area getArea(){
		return new Area(left, top, left+width, top+height);
	}


	public Location getCenterLocation(){
		return new Location(left + width/2, top + height/2);
	}
	
	public Location getTopLeftLocation(){
		return new Location(left, top);
	}

	public int getCenterY(){
		return top + height/2;
	}
	
	public Location getCenterRight(){
		return new Location(left + width, top + height/2);
	}
	
	public Location getTopCenter(){
		return new Location(left + width/2, top);
	}
	
	public boolean contains(Location location) {
		return this.contains(location.getX(), location.getY());
	}


	/**
	 * Both edges are inclusive, so a rectangle at left 0 with width 10 accepts x from 0 to 10,
	 * eleven values.
	 */
	public boolean contains(int x, int y){
		return x >= this.left && x <= this.left + width &&
			   y >= this.top  && y <= this.top + height;
	}


	public boolean equals(Rectangle clearedRectangle) {
		return this.left == clearedRectangle.getLeft() &&
		 	   this.top == clearedRectangle.getTop()   &&
		 	   this.width == clearedRectangle.getWidth() &&
		 	   this.height == clearedRectangle.getHeight();
	}


	public void update(Rectangle clearedRectangle) {
		this.left = clearedRectangle.getLeft(); 
	 	this.top = clearedRectangle.getTop();  
	 	this.width = clearedRectangle.getWidth();
	 	this.height = clearedRectangle.getHeight();
		
	}


	/**
	 * Half of each increment, rounded toward zero, goes before the left or top edge and the rest
	 * after it. An xInc of 5 moves left by 2 and widens by 5, so the right edge moves out by 3.
	 */
	public void expand(int xInc, int yInc) {
		left -= xInc/2;
		top -= yInc/2;
		width += xInc;
		height += yInc;
	}


	/**
	 * Returns true if the two rectangles overlap or touch.
	 */
	public boolean intersects(Rectangle rectangle){
		int right = this.left + this.width; 
		int bottom = this.top + this.height;
		int x1 = rectangle.getLeft();
		int x2 = x1 + rectangle.getWidth();
		int y1 = rectangle.getTop();
		int y2 = y1 + rectangle.getHeight();
		// Uses <= and >=, so rectangles that share only an edge count as intersecting.
		return y1 <= bottom && y2 >= this.top &&
		       x1 <= right && x2 >= this.left;
	}

	
	/**
	 * Scales position and size about (0,0), not about the centre, and the casts truncate toward
	 * zero: left -3 with factor 0.5 becomes -1.
	 */
	public void scale(double scaleFactor) {
		this.left = (int)(this.left * scaleFactor);
		this.top = (int)(this.top * scaleFactor);
		this.width = (int)(this.width * scaleFactor);
		this.height = (int)(this.height * scaleFactor);
	}


	public void setLeft(int left) {
		this.left = left;
	}


	@Override
	public int getLeft() {
		return left;
	}


	/**
	 * Moves the rectangle so its right edge lands on the value while keeping the current width, so
	 * set the width first when changing both.
	 */
	public void setRight(int right) {
		this.left = right - this.width;
	}


	public int getRight() {
		return this.left + this.width;
	}


	public void setTop(int top) {
		this.top = top;
	}


	@Override
	public int getTop() {
		return top;
	}


	public void setBottom(int bottom) {
		this.top = bottom - this.height;
	}


	public int getBottom() {
		return this.top + this.height;
	}


	public void setWidth(int width) {
		this.width = width;
	}


	@Override
	public int getWidth() {
		return width;
	}


	public void setHeight(int height) {
		this.height = height;
	}


	@Override
	public int getHeight() {
		return height;
	}


	public void setRectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		
	}


	@Override
	public String toString() {
		return "Rectangle [left=" + left + ", top=" + top + ", width=" + width
				+ ", height=" + height + "]";
	}
	
	
	
}
