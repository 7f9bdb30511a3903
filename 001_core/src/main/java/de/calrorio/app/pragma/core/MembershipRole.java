package de.calrorio.app.pragma.core;

/**
 * Role of a member within a team.
 */
public enum MembershipRole
{
	/**
	 * Team owner with full authority.
	 */
	OWNER,
	
	/**
	 * Team coordinator/moderator with elevated permissions.
	 */
	COORDINATOR,
	
	/**
	 * Regular team member.
	 */
	MEMBER
}
