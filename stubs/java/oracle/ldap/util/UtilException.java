/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * Written from UserUtils' calls only: a directory error comes out as this checked exception.
 */
package oracle.ldap.util;

public class UtilException extends Exception {
	private static final long serialVersionUID = 1L;

	public UtilException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
