/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * The attributes of one entry.
 */
package oracle.ldap.util;

import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

public class PropertySet {
	private final Attributes atributos;

	PropertySet(Attributes atributos) {
		this.atributos = atributos;
	}

	/** The attribute called nombre (case ignored), or null when the entry has none. */
	public Property getProperty(String nombre) {
		Attribute atributo = atributos.get(nombre);
		return atributo == null ? null : new Property(atributo);
	}
}
