package mot.client.actions;

import java.util.List;

/**
 * A MultipleMatchSelectionPolicy can apply different ways to figure out which
 * one to return when there are multiple matches. 
 */
public interface MultipleMatchSelectionPolicy {
    /**
     * Picks one of the matches. What a given policy returns for an empty list is up to that
     * policy.
     */
    public Object selectFrom(List matches);
    /**
     * tells the policy to start over from the first match the next time matches are requested
     */
    public void moveToStart();
}
