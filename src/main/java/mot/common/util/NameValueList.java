/*
 * Extends BasicNameValueList with typed reads of a parameter by key: upper-case text, int, Integer
 * and Long values, yes/no and boolean flags, mandatory variants that declare ApplicationError, an
 * int read with a caller-supplied default, and merging in another list through add.
 */
package mot.common.util;

/**
 * Provides a list of key=value pairs.
 */
public interface NameValueList extends BasicNameValueList {

  public BasicNameValueList getBasicList();

  public String getParameterAsUpper(String key);

  public String getMandatoryParameter(String key) throws ApplicationError;

  public int getParameterAsInt(String key) throws ValidationError;

  public Integer getParameterAsInteger(String key) throws ValidationError;

  public Long getParameterAsLong(String key) throws ValidationError;

  public int getParameterAsMandatoryInt(String key) throws ApplicationError;

  public int getParameterAsNonMandatoryInt(String key);

  public Integer getParameterAsMandatoryInteger(String key) throws ApplicationError;

  public int getParameterAsIntWithDefailt(String key, int defaultValue);

  public boolean getParameterAsYesNo(String key);

  public Boolean getParameterAsYesNoNull(String key);

  public boolean getParameterAsBoolean(String key, boolean caseSensitive) throws ValidationError;

  public void add(NameValueList list) throws ApplicationError;

}
