/*
 * Stand-in for the session-manager library's exception, which can't be had.
 * Written from SSOFilter's calls only.
 */
package co.edu.udea.apoyo_tecnico.exception;

public class SessionManagerException extends Exception {
	private static final long serialVersionUID = 1L;

	public SessionManagerException(Throwable causa) {
		super(causa);
	}
}
