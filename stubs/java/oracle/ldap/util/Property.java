/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * One attribute of an entry.
 */
package oracle.ldap.util;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

public class Property {
	private final Attribute atributo;

	Property(Attribute atributo) {
		this.atributo = atributo;
	}

	/** The i-th value of the attribute. */
	public Object getValue(int i) throws NamingException {
		return atributo.get(i);
	}
}
