/*
 * The constructor fills technologyList once and nothing changes it afterwards. It finds the tree
 * node of the player's most expensive theory and takes that node's parent nodes. It then keeps
 * each technology available for research whose own parents match one of those nodes or any
 * ancestor of them. When the player has no available technologies or no theories, the list stays
 * empty. selectRandomTechnology and getTechnologies only read the list.
 */
package mot.engine.players;

import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theories;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Collects the technologies available for research whose parents lie among the
 * ancestors of the player's most expensive theory.
 */
public class ResearchOutdatedTechnologies {
  private Player player;
  private TechnologyList technologyList = new GeneralTechnologyList();

  public ResearchOutdatedTechnologies(Player player) throws ApplicationError {
    this.player = player;

    TechnologyTree tree = TechnologyTree.getInstance();
    this.technologyList.removeAll();

    Technology[] technologiesAvailableToResearch =
        player.getTechnologyAvailableForResearch();
    Theories playerTheories = player.getTheories();

    if (technologiesAvailableToResearch == null
        || playerTheories == null
        || playerTheories.getQuantity() <= 0) {
      return;
    }

    TechnologyTreeNode currentlyResearchedNode =
        tree.getNode(playerTheories.getMostExpensiveToResearch());

    TechnologyTreeNode[] parentNodes =
        tree.getParentNodesAsArray(currentlyResearchedNode);

    for (int i = 0; i < technologiesAvailableToResearch.length; i++) {
      TechnologyTreeNode techNode =
          tree.getNode(technologiesAvailableToResearch[i]);

      Technology[] techsParents = techNode.getParentsAsArray();

      if (this.hasParentIn(techsParents, parentNodes)) {
        this.technologyList.add(technologiesAvailableToResearch[i]);
      }
    }
  }

  /** Recursively resolves if a technology has any of the listed technologies as a parent */
  private boolean hasParentIn(
      Technology[] parentNodesToLookFor,
      TechnologyTreeNode[] currentNodesToLookIn)
      throws ApplicationError {
    if (currentNodesToLookIn == null) {
      return false;
    }

    TechnologyTree tree = TechnologyTree.getInstance();

    for (int i = 0; i < currentNodesToLookIn.length; i++) {
      if (Comp.in(currentNodesToLookIn[i].getNode(), parentNodesToLookFor)) {
        return true;
      }

      TechnologyTreeNode parents[] = tree.getParentNodesAsArray(currentNodesToLookIn[i]);

      if (parents != null
          && parents.length > 0
          && hasParentIn(parentNodesToLookFor, parents)) {
        return true;
      }
    }

    return false;
  }

  public Technology selectRandomTechnology() {
    // Any random will do, the list only holds the selected technologies
    return this.technologyList.getRandom();
  }

  /**
   * With an empty list this returns whatever getAllAsArray gives for no entries.
   */
  public Technology[] getTechnologies() {
    return this.technologyList.getAllAsArray();
  }
}
