/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * The directory's root, which hands out its subscriber.
 */
package oracle.ldap.util;

import javax.naming.directory.DirContext;

public class RootOracleContext {

	public RootOracleContext(DirContext ctx) {
	}

	/** The default subscriber (IDTYPE_DEFAULT); with an id, the subscriber of that DN. */
	public Subscriber getSubscriber(DirContext ctx, int idType, String id,
			String[] attrs) throws UtilException {
		return new Subscriber(ctx, idType, id, true);
	}
}
