package de.calrorio.app.pragma.core;

/**
 * Availability status for team members.
 */
public enum AvailabilityType
{
	/**
	 * Available at full capacity.
	 */
	AVAILABLE,
	
	/**
	 * Partially available (vacation, part-time, etc.).
	 */
	LIMITED,
	
	/**
	 * Not available (sick leave, full vacation, etc.).
	 */
	ABSENT
}
