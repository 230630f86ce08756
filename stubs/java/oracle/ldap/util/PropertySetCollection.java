/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * The attribute sets of several entries, in order.
 */
package oracle.ldap.util;

import java.util.List;

public class PropertySetCollection {
	private final List<PropertySet> conjuntos;

	PropertySetCollection(List<PropertySet> conjuntos) {
		this.conjuntos = conjuntos;
	}

	public PropertySet getPropertySet(int i) {
		return conjuntos.get(i);
	}
}
