/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * The base that User, Group and Subscriber share: the entry's DN, and the attributes its search brought.
 */
package oracle.ldap.util;

import javax.naming.directory.Attributes;

public class Entidad {
	final String dn;
	final Attributes atributos;

	Entidad(String dn, Attributes atributos) {
		this.dn = dn;
		this.atributos = atributos;
	}

	public String toString() {
		return dn;
	}
}
