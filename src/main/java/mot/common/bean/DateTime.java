/*
 * Holds a calendar date, optionally with an hour and minute, as separate integer fields, and
 * writes them as attributes of a "date-time" XML element. Each constructor except the empty one
 * passes its values through the int setters, which check each field's range on its own, so an
 * impossible day such as 31 in month 4 is accepted there. getCalendar, using a non-lenient
 * GregorianCalendar, is where the whole date is checked, and the SQL, weekday, leap-year and
 * comparison methods all depend on it. containsTime decides whether toString includes the time.
 */
package mot.common.bean;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DateTime extends XMLBean {

    private int minute;
    private int hour;
    private int day;
    private int month;
    private int year;
    /**
     * Set to true by the five-string constructor and by the Calendar constructors when withTime is
     * true, and copied by the copy constructor; the other constructors set it false and zero hour
     * and minute.
     */
    private boolean containsTime;
    /**
     * Indexed by month - 1, so month 1 gives "Jan"; used by the display strings, the SQL literals
     * and the getCalendar error message.
     */
    private static final String[] monthNames =
        {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * One minute in milliseconds, so after and before compare whole minutes and ignore seconds.
     */
    private static final long MINUTE = 60000;

    /**
     * Day counts for a non-leap year, indexed by month - 1; getMaxDaysForMonth replaces the
     * February value in leap years.
     */
    int[] monthLength =
        {31,28,31,30,31,30,31,31,30,31,30,31};

    /**
     * Leaves every field at zero and containsTime false, so month must be set before getMonthName
     * or any string method, which index monthNames by month - 1.
     */
    public DateTime(){

    }

    /**
     * Copies through the setters, so the source's values are range-checked again.
     */
    public DateTime (DateTime dt) throws ValidationError{
        this.containsTime = dt.getContainsTime();
        this.setMinute(dt.getMinute());
        this.setHour(dt.getHour());
        this.setDay(dt.getDay());
        this.setMonth(dt.getMonth());
        this.setYear(dt.getYear());
    }

    /**
     * Hour and minute are zeroed, so getCalendar yields midnight of that day.
     */
    public DateTime (int day, int month, int year)throws ValidationError {
        this.containsTime = false;
        this.setMinute(0);
        this.setHour(0);
        this.setDay(day);
        this.setMonth(month);
        this.setYear(year);
    }

    public DateTime (String day, String month, String year)throws ValidationError {
        this.containsTime = false;
        this.setMinute(0);
        this.setHour(0);
        this.setDay(day);
        this.setMonth(month);
        this.setYear(year);
    }

    /**
     * Integer.parseInt turns a non-numeric, blank or null string into NumberFormatException, which
     * becomes a ValidationError naming the field; the range check is done by the int setter.
     */
    public void setDay(String day)throws ValidationError {
        try{
            this.setDay(Integer.parseInt(day));
        }
        catch(NumberFormatException nfe){
            throw new ValidationError("Invalid day " + day + " - Must be a number");
        }
    }

    public void setMonth(String month)throws ValidationError {
        try{
            this.setMonth(Integer.parseInt(month));
        }
        catch(NumberFormatException nfe){
            throw new ValidationError("Invalid month " + month + " - Must be a number");
        }
    }

    public void setYear(String year)throws ValidationError {
        try{
            this.setYear(Integer.parseInt(year));
        }
        catch(NumberFormatException nfe){
            throw new ValidationError("Invalid year " + year + " - Must be a number");
        }
    }

    /**
     * Runs the date-only string constructor first, which zeroes hour and minute, then marks the
     * time as present and overwrites them; arguments run from minute up to year.
     */
    public DateTime (String minute, String hour, String day, String month, String year)throws ValidationError {
        this(day, month, year);
        this.containsTime = true;
        this.setMinute(minute);
        this.setHour(hour);
    }

    public void setMinute(String minute)throws ValidationError {
        try{
            this.setMinute(Integer.parseInt(minute));
        }
        catch(NumberFormatException nfe){
            throw new ValidationError("Invalid minute " + minute + " - Must be a number");
        }
    }

    public void setHour(String hour)throws ValidationError {
        try{
            this.setHour(Integer.parseInt(hour));
        }
        catch(NumberFormatException nfe){
            throw new ValidationError("Invalid hour " + hour + " - Must be a number");
        }
    }

    /**
     * Reads the Date through a Calendar in the default time zone and keeps only the date;
     * Calendar.MONTH counts from 0, hence the + 1.
     */
    public DateTime (Date dt)throws ValidationError {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        this.containsTime = false;
        this.setMinute(0);
        this.setHour(0);
        this.setDay(cal.get(Calendar.DATE));
        this.setMonth(cal.get(Calendar.MONTH) + 1);
        this.setYear(cal.get(Calendar.YEAR));
    }

    public DateTime (Calendar cal)throws ValidationError{
        this(cal,true);
    }

    /**
     * HOUR_OF_DAY gives 0 to 23, matching setHour's range; seconds and milliseconds are never
     * kept, and with withTime false hour and minute are zeroed.
     */
    public DateTime (Calendar cal, boolean withTime)throws ValidationError{
        this.containsTime = withTime;
        if (withTime) {
            this.setMinute(cal.get(Calendar.MINUTE));
            this.setHour(cal.get(Calendar.HOUR_OF_DAY));
        }
        else {
            this.setMinute(0);
            this.setHour(0);
        }
        this.setDay(cal.get(Calendar.DATE));
        this.setMonth(cal.get(Calendar.MONTH) + 1);
        this.setYear(cal.get(Calendar.YEAR));
    }

    public int getMinute(){
        return minute;
    }

    public int getHour(){
        return hour;
    }

    public int getDay(){
        return day;
    }

    public int getMonth(){
        return month;
    }

    public int getYear(){
        return year;
    }

    public String getMonthName(){
        return monthNames[month-1];
    }

    /**
     * The value is stored before the check, so after a ValidationError the field holds the
     * rejected value; the other int setters work the same way.
     */
    public void setMinute(int minute)throws ValidationError {
        this.minute = minute;
        if (this.minute < 0 || this.minute > 59) {
           throw new ValidationError("Invalid minute "
	                + this.minute + " - Must be between 0 and 59");
       }
    }

    public void setHour(int hour)throws ValidationError {
        this.hour = hour;
        if (this.hour < 0 || this.hour > 23) {
            throw new ValidationError("Invalid hour "
                    + this.hour + " - Must be between 0 and 23");
        }
    }

    /**
     * Only 1 to 31 is checked here; whether the day fits the month is checked by getCalendar.
     */
    public void setDay(int day)throws ValidationError{
        this.day = day;
        if (this.day < 1 || this.day > 31) {
            throw new ValidationError("Invalid day "
                    + this.day + " - Must be between 1 and 31");
        }
    }

    public void setMonth(int month)throws ValidationError{
        this.month = month;
        if (this.month < 1 || this.month > 12) {
            throw new ValidationError("Invalid month "
                    + this.month + " - Must be between 1 and 12");
        }
    }

    /**
     * Rejects years below 1900; 1900 itself passes.
     */
    public void setYear(int year)throws ValidationError{
        this.year = year;
        if (this.year < 1900) {
            throw new ValidationError("Invalid year "
                  + this.year + " - Must be greater than 1900");
        }
    }

    /**
     * Builds a new calendar from the stored fields and throws ValidationError if they do not form
     * a real date.
     */
    public GregorianCalendar getCalendar()throws ValidationError {
        // The new calendar starts at the current time and set() does not touch seconds or
        // milliseconds, so those carry the current clock's values; after and before divide by
        // MINUTE to ignore them.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setLenient(false);
        try {
            cal.set(year, month - 1, day, hour, minute);
            // getTime makes the non-lenient calendar compute and check its fields, throwing
            // IllegalArgumentException for a date such as day 30 of month 2; the Date itself is
            // not used.
            Date dt = cal.getTime();
            return cal;
        }
        catch (Exception e) {
            String monthName = monthNames[this.month-1];
            throw new ValidationError("Invalid Date - Day " + this.day + " month " + monthName+ " year "+this.year);
        }
    }

    /**
     * Uses the calendar's epoch milliseconds, so the hour and minute fields and the current
     * seconds are part of the value.
     */
    public java.sql.Date getSqlDate()throws ValidationError {
        long ms = getCalendar().getTime().getTime();
        return new java.sql.Date(ms);
    }

    public java.sql.Timestamp getSqlTimestamp()throws ValidationError {
        long ms = getCalendar().getTime().getTime();
        return new java.sql.Timestamp(ms);
    }

    /**
     * Returns the Calendar constant, from 1 for Sunday to 7 for Saturday.
     */
    public int getDayOfWeek()throws ValidationError {
        GregorianCalendar cal = getCalendar();
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Builds a date-only copy on day 1 of the same month and year and returns its weekday in the
     * same 1 to 7 range.
     */
    public int getFirstDayOfWeek()throws ValidationError {
        DateTime firstDate = new DateTime(1, this.month, this.year);
        GregorianCalendar cal = firstDate.getCalendar();
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The argument goes through getCalendar, so an invalid argument date throws ValidationError.
     */
    public boolean after(DateTime dt)throws ValidationError {
            return after(dt.getCalendar());
    }

    public boolean before(DateTime dt)throws ValidationError {
            return before(dt.getCalendar());
    }

    /**
     * Both times are cut to whole minutes since the epoch; 120500 ms and 179999 ms both give 2, so
     * neither is after or before the other.
     */
    public boolean after(Calendar cal)throws ValidationError {
        long ms1 = getCalendar().getTime().getTime();
        long ms2 = cal.getTime().getTime();
        return (ms1/MINUTE) > (ms2/MINUTE);
    }

    public boolean before(Calendar cal)throws ValidationError{
        long ms1 = getCalendar().getTime().getTime();
        long ms2 = cal.getTime().getTime();
        return (ms1/MINUTE) < (ms2/MINUTE);
    }

    /**
     * Compares year, month and day only, ignoring hour, minute and containsTime; null gives false.
     */
    public boolean sameDate (DateTime dt){
        if (dt == null) {
            return false;
        }
        return this.year == dt.getYear() && this.month == dt.getMonth() && this.day == dt.getDay();
    }

    public boolean getContainsTime() {
        return containsTime;
    }

    /**
     * Throws ValidationError when the current fields do not form a valid date, because isLeapYear
     * is reached through getCalendar.
     */
    public int getMaxDaysForMonth() throws ValidationError {
        int days = monthLength[month-1];
        // GregorianCalendar's leap rule makes year 2000 give 29 here and year 1900 keep 28.
        if (month == 2) {
            if (this.getCalendar().isLeapYear(year)) {
                days = 29;
            }
        }
        return days;
    }
    
    public String toString(){
        if (containsTime)
            return getDateTimeString();
        else
            return getDateString();
    }

    /**
     * Fields are not zero-padded: day 5, month 3, year 1999 gives "5 of Mar 1999".
     */
    public String getDateString(){
        return "" + day + " of " + getMonthName() + " " + year;
    }

    /**
     * Minute is not padded either, so hour 9 minute 5 appears as "9:5".
     */
    public String getDateTimeString(){
        return "" + day + " of " + getMonthName() + " " + year +
                " " + hour + ":" + minute;
    }

    /**
     * The literal has no format mask, so the database reads it with its session's default date
     * format, including the English month abbreviation.
     */
    public String getDateStringSQL(){
        return "TO_DATE('" + day + " " + getMonthName() + " " + year + "')";
    }

    public String getTimestampStringSQL(){
        return "TO_DATE('" + day + " " + getMonthName() + " " + year +
            " " + hour + ":" + minute + "')";

    }

    /**
     * Today's date with the time dropped, since the Date constructor keeps only the date.
     */
    public static DateTime getInstance() throws ValidationError {
        Calendar cal = Calendar.getInstance();
        Date dt = cal.getTime();
        return new DateTime(dt);
    }

    /**
     * Current date and time to the minute, through the Calendar constructor with time included.
     */
    public static DateTime getTimeInstance() throws ValidationError  {
        Calendar cal = Calendar.getInstance();
        return new DateTime(cal);
    }

    /**
     * Writes nothing; all five fields are emitted as attributes instead.
     */
    @Override
    protected void writeContent(XMLWriter out) throws ApplicationError {

    }

    @Override
    protected BasicNameValueList getAttributesWithSchema(boolean forTransmission, boolean withSchema)
                throws ApplicationError {
        // Starts from the base attributes and appends the five fields as decimal strings;
        // withSchema is not used and containsTime is not written.
        final BasicNameValueList list = getAttributes(forTransmission);
        list.add("minute", "" + minute);
        list.add("hour", "" + hour);
        list.add("day", "" + day);
        list.add("month", "" + month);
        list.add("year", "" + year);

        return list;
    }

    @Override
    protected String getElementName() {
        return "date-time";
    }

    @Override
    protected boolean hasContent() {
        return false;
    }
}
