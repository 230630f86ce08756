/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util.jndi), which no registry serves.
 * A directory context through JNDI's LDAP provider, with a simple bind.
 */
package oracle.ldap.util.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class ConnectionUtil {

	public static InitialDirContext getDefaultDirCtx(String host, String port,
			String bindDN, String password) throws NamingException {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + host + ":" + port);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, bindDN);
		env.put(Context.SECURITY_CREDENTIALS, password);
		return new InitialDirContext(env);
	}
}
