/*
 * Ranks how much is known about something on four ordered levels, from unknown through scanned and
 * visited to surveiled. Each is* test is true at its own level and every higher one, and isBetter
 * compares the numeric levels.
 */
package mot.common.bean;

import java.io.Serializable;

public class ExploredState implements Serializable {
	
	public static final int UNKNOWN = 0;
	public static final int SCANNED = 1;
	public static final int VISITED = 2;
	public static final int SURVEILED = 3;
	
	private int exploredState;

	/**
	 * Created lazily by the static getters and then handed to every caller, so calling
	 * setExploredState on one changes it for all of them.
	 */
	private static ExploredState _UNKNOWN = null;
	private static ExploredState _SCANNED = null;
	private static ExploredState _VISITED = null;
	private static ExploredState _SURVEILED = null;

	public ExploredState() {
	}

	public ExploredState(int exploredState) {
		super();
		setExploredState(exploredState);
	}
	
	public boolean isUnknown() {
		return exploredState==UNKNOWN;
	}

	public boolean isScanned() {
		return exploredState==SCANNED || exploredState==VISITED || exploredState==SURVEILED;
	}

	public boolean isVisited() {
		return exploredState==VISITED || exploredState==SURVEILED;
	}

	public boolean isSurveiled() {
		return exploredState==SURVEILED;
	}
	
	public int getValue() {
		return exploredState;
	}
	
	public int getExploredState() {
		return exploredState;
	}

	public void setExploredState(int exploredState) {
		this.exploredState = exploredState;
	}
	
	public static ExploredState getUnknown() {
		if ( _UNKNOWN==null )
			_UNKNOWN = new ExploredState(UNKNOWN);
		return _UNKNOWN;
	}
	
	public static ExploredState getScanned() {
		if ( _SCANNED==null )
			_SCANNED = new ExploredState(SCANNED);
		return _SCANNED;
	}
	
	public static ExploredState getVisited() {
		if ( _VISITED==null )
			_VISITED = new ExploredState(VISITED);
		return _VISITED;
	}
	
	public static ExploredState getSurveiled() {
		if ( _SURVEILED==null )
			_SURVEILED = new ExploredState(SURVEILED);
		return _SURVEILED;
	}
	
	public String toString() {
		return "ExploredState "+exploredState;
	}
	
	/**
	 * A null existing state counts as unknown, and a null candidate is never better. Example:
	 * visited over scanned is 2 > 1, so true; scanned over scanned is false.
	 */
	public static boolean isBetter( ExploredState state, ExploredState existing ) {
		if ( state==null )
			return false;
		if ( existing==null )
			return state.getExploredState()>UNKNOWN;
		return state.getExploredState()>existing.getExploredState();
	}
	
}
