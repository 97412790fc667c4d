package mot.common.vo;

import mot.common.technology.TechnologyList;

/**
 * Describes a research agreement for one of its researchers: the date it started, both researcher
 * names, the research it generates, the missed technologies already voided and those that can
 * still be voided, and how many voids are left.
 */
public class RelationResearchAgreementVO implements ValueObject {

  /**
   * Each researcher earns a new pick every this many years after the start date.
   */
  public static final int TURNS_BETWEEN_TECH_PICKS = 100;

  private int date;
  private String researcher1;
  private String researcher2;
  private int research;
  private TechnologyListVO voidedMissedTechnologies;
  private TechnologyListVO availableMissedTechnologies;
  private int qtyAvailableToVoid;

  public RelationResearchAgreementVO(int date, String researcher1, String researcher2, int research,
      TechnologyList voidedMissedTechnologies, TechnologyList availableMissedTechnologies, int qtyAvailableToVoid) {
    this.date = date;
    this.researcher1 = researcher1;
    this.researcher2 = researcher2;
    this.research = research;
    this.voidedMissedTechnologies = voidedMissedTechnologies == null ? null : new TechnologyListVO(voidedMissedTechnologies);
    this.availableMissedTechnologies = availableMissedTechnologies == null ? null : new TechnologyListVO(availableMissedTechnologies);
    this.qtyAvailableToVoid = qtyAvailableToVoid;
  }

  public int getDate() {
    return date;
  }

  public String getResearcher1() {
    return researcher1;
  }

  public String getResearcher2() {
    return researcher2;
  }

  public int getResearch() {
    return research;
  }

  public TechnologyListVO getVoidedMissedTechnologies() {
    return voidedMissedTechnologies;
  }

  public TechnologyListVO getAvailableMissedTechnologies() {
    return availableMissedTechnologies;
  }

  public int getQtyAvailableToVoid() {
    return qtyAvailableToVoid;
  }

  /**
   * Years until the next pick; for example, started at 3000 and asked at 3030 it gives 70.
   */
  public int getTurnsToNextTechPick(int currentDate) {
    return TURNS_BETWEEN_TECH_PICKS - (currentDate - date) % TURNS_BETWEEN_TECH_PICKS;
  }

  @Override
  public String toString() {
    return "RelationResearchAgreementVO [" + researcher1 + ", " + researcher2 + ", date " + date + "]";
  }
}
