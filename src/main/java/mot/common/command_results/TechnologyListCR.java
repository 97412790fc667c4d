/*
 * Result holding a TechnologyListVO; constructors and a setter accept a TechnologyList or a single
 * Technology and wrap it in a new VO, and getResultAsList unwraps it again.
 */
package mot.common.command_results;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;

public class TechnologyListCR extends StateUpdateCommandResult {
  private TechnologyListVO result;

  public TechnologyListCR() {
  }

  public TechnologyListCR(TechnologyListVO result) {
    this.result = result;
  }

  public TechnologyListCR(TechnologyList result) {
    this.result = new TechnologyListVO(result);
  }

  public TechnologyListCR(Technology aResult) {
    this.result = new TechnologyListVO(aResult);
  }

  public void setResult(TechnologyListVO result) {
    this.result = result;
  }

  public void setResult(TechnologyList result) {
    this.result = new TechnologyListVO(result);
  }

  public TechnologyListVO getResult() {
    return result;
  }

  /**
   * Returns null when no result was set, otherwise the list the VO builds, which may throw
   * ApplicationError.
   */
  public TechnologyList getResultAsList() throws ApplicationError {
    if (result == null) return null;

    return result.getAllAsList();
  }

  public String toString() {
    return "TechnologyListCR " + getSequence() + " [" + result + "]";
  }
}
