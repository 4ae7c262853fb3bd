/*
 * Converts Joda DateTime values to and from ISO 8601 date-time text for Room, mapping null to null
 * in both directions.
 */
package sk.fenvitix.q_ibudget.database.persistent;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTypeConverter
{
	/**
	 * One formatter serves both directions, so text that is written parses back.
	 */
	private static final DateTimeFormatter DATE_TIME_FORMATTER = ISODateTimeFormat.dateTime();

	@TypeConverter
	public static DateTime toDateTime(final String dateTimeString)
	{
		return (dateTimeString == null) ? null : DATE_TIME_FORMATTER.parseDateTime(dateTimeString);
	}

	@TypeConverter
	public static String toTimestamp(final DateTime value)
	{
		return (value == null) ? null : value.toString(DATE_TIME_FORMATTER);
	}
}
