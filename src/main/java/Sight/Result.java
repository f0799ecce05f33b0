package Sight;

/**
 * A robot's result, reported in HTML.
 */
public abstract class Result
	{
	/**
	 * @param level reporting level (0/1/2..)
	 * @return HTML report of the whole result
	 */
	public abstract String getReport(int level);

	/**
	 * @param record one record of the result
	 * @param level reporting level
	 * @return HTML report of the record
	 */
	public abstract CharSequence getReportForRecord(Object record, int level);
	}
