/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * A user entry: its attributes and the groups that hold it.
 */
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

public class User extends Entidad {
	User(String dn, Attributes atributos) {
		super(dn, atributos);
	}

	/** The requested attributes of the user, as the collection's only set. */
	public PropertySetCollection getProperties(DirContext ctx, String[] attrs)
			throws UtilException {
		try {
			return new PropertySetCollection(Collections.singletonList(
					new PropertySet(ctx.getAttributes(dn, attrs))));
		} catch (NamingException e) {
			throw new UtilException("No se leyeron los atributos de " + dn, e);
		}
	}

	/**
	 * The groups (groupOfUniqueNames) whose uniquemember is the user; with nested, also the
	 * groups that hold those, each once.
	 */
	public Group[] getGroupMembership(DirContext ctx, String[] attrs,
			boolean nested) throws UtilException {
		String raiz = Util.raiz(ctx);
		List<Group> grupos = new ArrayList<Group>();
		Set<String> vistos = new HashSet<String>();
		List<String> miembros = new ArrayList<String>();
		miembros.add(dn);
		for (int i = 0; i < miembros.size(); i++) {
			for (SearchResult sr : Util.buscar(ctx, raiz,
					"(&(objectclass=groupOfUniqueNames)(uniquemember={0}))",
					miembros.get(i), attrs)) {
				String dnGrupo = sr.getNameInNamespace();
				if (vistos.add(dnGrupo.toLowerCase())) {
					grupos.add(new Group(dnGrupo, sr.getAttributes()));
					if (nested) {
						miembros.add(dnGrupo);
					}
				}
			}
		}
		return grupos.toArray(new Group[grupos.size()]);
	}
}
