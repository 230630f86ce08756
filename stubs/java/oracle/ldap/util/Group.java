/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * A group entry.
 */
package oracle.ldap.util;

import javax.naming.directory.Attributes;

public class Group extends Entidad {
	Group(String dn, Attributes atributos) {
		super(dn, atributos);
	}
}
