/*
 * Tracks one technology a player is researching: the work done so far and, for salvage research, a
 * chance per turn of success. Normal projects finish in addResearch once work passes the cost, and
 * any extra research goes back to the caller. Salvage projects only gather work in addResearch and
 * are settled by chance in endTurn. Both kinds finish through the owner's finishResearchProject,
 * reached through the PlayerReference. The XML form holds the technology reference, the player
 * reference, the work and the salvage probability.
 */
package mot.engine.players;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyReference;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class ResearchProject extends XMLBean {
  private Technology technology;
  private PlayerReference playerReference;
  /**
   * If a technology is being researched from salvage, this is the odds that it will succeed in any given turn
   */
  private double fromSalvageProbabilityPerTurn;
  /** The amount of research to date. */
  private int work;

  public ResearchProject() {}

  public ResearchProject(Technology technology, Player player, boolean fromSalvage)
      throws ApplicationError {
    this(technology, new PlayerReference(player), fromSalvage);
  }

  /**
   * The salvage chance is the owner's discovery chance divided by the turns needed at their total
   * research. For example, a cost of 100 becomes 300 for salvage; at 50 research per turn that is
   * 6 turns, so a chance of 0.6 gives 0.1 per turn. Total research of zero makes the time infinite
   * and the chance 0, so the project acts as normal research.
   */
  public ResearchProject(
      Technology technology, PlayerReference player, boolean fromSalvage)
      throws ApplicationError {
    this.technology = technology;
    this.playerReference = player;

    this.fromSalvageProbabilityPerTurn = 0.0;
    this.work = 0;

    if (fromSalvage) {
      double costToResearchSalvageEstimate = this.getCostToResearchFromSalvage();

      double researchPoints = player.getPlayer().getTotalResearch();

      double timeToResearchFromSalvage =
          costToResearchSalvageEstimate / researchPoints;

      this.fromSalvageProbabilityPerTurn =
          player.getPlayer().getChanceToDiscoverSalvagedTechnology()
              / timeToResearchFromSalvage;
    }
  }

  /**
   * Add some extra research. Finishes the project once the cost is exceeded and returns the research beyond the
   * cost.
   */
  public int addResearch(int research) throws ApplicationError {
    if (Logger.isDebug()) {
      Logger.logDebug(
          "ResearchProject.addResearch() amount=" + research + " to " + this.getProjectDescription());
    }

    // Without a technology, all of the research is handed back unused.
    if (this.technology == null) {
      return research;
    }

    // Salvaged tech is resolved by chance in endTurn, so only accumulate work.
    if (this.fromSalvageProbabilityPerTurn > 0.0) {
      this.work += research;
      return 0;
    }

    int costToResearch = this.getCostToResearch();
    int overflow = 0;

    if (this.work + research > costToResearch) {
      // Keep track of how much overflow research we have.
      overflow = this.work + research - costToResearch;
      this.work = costToResearch;
      this.playerReference.getPlayer().finishResearchProject(this, true, false);
    } else {
      this.work += research;
    }

    return overflow;
  }

  public int getCostToResearchFromSalvage() {
    // Salvage research costs three times the normal cost of the technology.
    int scale = 3;
    return this.technology.getCostToResearch() * scale;
  }

  public int getCostToResearch() {
    // Salvaged tech is probabalistic
    if (this.fromSalvageProbabilityPerTurn > 0.0) {
      return this.getCostToResearchFromSalvage();
    } else {
      return this.technology.getCostToResearch();
    }
  }

  /**
   * Does nothing for normal projects. A salvage project that misses its roll keeps going until its
   * work exceeds three times the cost; it then finishes as a success only when the owner's
   * discovery chance is above 0.98, and as a failure otherwise.
   */
  public void endTurn() throws ApplicationError {
    if (this.fromSalvageProbabilityPerTurn > 0.0) {
      Player player = this.playerReference.getPlayer();
      // Resolve the chance of discovery for this turn.
      if (Utils.random(this.fromSalvageProbabilityPerTurn)) {
        player.finishResearchProject(this, true, true);
      } else {
        int costToResearch = this.getCostToResearch();

        if (this.work > costToResearch) {
          // Work exceeds the cost: succeed only if discovery is nearly certain.
          if (player.getChanceToDiscoverSalvagedTechnology() > 0.98) {
            player.finishResearchProject(this, true, true);
          } else {
            player.finishResearchProject(this, false, true);
          }
        }
      }
    }
  }

  public String getProjectDescription() {
    if (this.technology != null) {
      this.getCostToResearch();
      if (this.fromSalvageProbabilityPerTurn > 0.0) {
        // The total shown repeats the salvage factor of 3. For example, a cost of 100 with 40 work
        // shows [ 40 of 300 ].
        return "Researching a "
            + this.technology.getTechType()
            + " called "
            + this.technology.getName()
            + " from salvage [ "
            + this.work
            + " of "
            + this.technology.getCostToResearch() * 3
            + " ]";
      } // Normal research
      else {
        return "Researching a "
            + this.technology.getTechType()
            + " called "
            + this.technology.getName()
            + " [ "
            + this.work
            + " of "
            + this.technology.getCostToResearch()
            + " ]";
      }
    }

    return "Researching nothing";
  }

  public Player getOwner() throws ApplicationError {
    return this.playerReference.getPlayer();
  }

  public PlayerReference getPlayerReference() {
    return this.playerReference;
  }

  public Technology getTechnology() {
    return this.technology;
  }

  public int getWork() {
    return this.work;
  }

  /**
   * The new reference already holds the player, so getOwner needs no lookup by name.
   */
  public void setOwner(Player player) {
    this.playerReference = new PlayerReference(player, player.getName());
  }

  public void setPlayerReference(PlayerReference playerReference) {
    this.playerReference = playerReference;
  }

  public void getTechnology(Technology technology) {
    this.technology = technology;
  }

  public void setWork(int work) {
    this.work = work;
  }

  /**
   * @see mot.common.xml.XMLBean#writeContent(mot.common.xml.XMLWriter)
   */
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    if (this.technology != null) {
      new TechnologyReference(this.technology).toXML(writer);
    }
    if (this.playerReference != null) {
      this.playerReference.toXML(writer);
    }

    // The probability is saved so that a salvage project stays in salvage mode when it is read
    // back through setFromSalvageProbability.
    writer.addElement("work", this.work);
    writer.addElement(
        "from-salvage-probability",
        this.fromSalvageProbabilityPerTurn);
  }

  /**
   * @see mot.common.xml.XMLBean#getElementName()
   */
  @Override
  protected String getElementName() {
    return "research-project";
  }

  /**
   * Resolves the reference to its Technology at once, when it is set.
   */
  public void setTechnologyReference(TechnologyReference technologyReference)
      throws ApplicationError {
    this.technology = technologyReference.getTechnology();
  }

  public double getFromSalvageProbability() {
    return this.fromSalvageProbabilityPerTurn;
  }

  public void setFromSalvageProbability(
      double remainingResearchFromSalvageProbability) {
    this.fromSalvageProbabilityPerTurn = remainingResearchFromSalvageProbability;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("ResearchProject [technology=");
    builder.append(this.technology);
    builder.append(", player=");
    builder.append(this.playerReference);
    builder.append(", work=");
    builder.append(this.work);
    builder.append(", fromSalvageProbability=");
    builder.append(this.fromSalvageProbabilityPerTurn);
    builder.append("]");
    return builder.toString();
  }
}
