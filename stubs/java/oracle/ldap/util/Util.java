/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * Written from UserUtils' calls only; searches go through JNDI's LDAP provider.
 */
package oracle.ldap.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class Util {
	public static final int IDTYPE_DEFAULT = 0;
	public static final int IDTYPE_DN = 1;
	public static final int IDTYPE_SIMPLE = 2;
	public static final int IDTYPE_FILTER = 3;

	/** The user's groups as attribute sets, or null when it has none. */
	public static PropertySetCollection getGroupMembership(DirContext ctx,
			User user, String[] attrs, boolean nested) throws UtilException {
		Group[] grupos = user.getGroupMembership(ctx, attrs, nested);
		if (grupos.length == 0) {
			return null;
		}
		List<PropertySet> conjuntos = new ArrayList<PropertySet>();
		for (Group grupo : grupos) {
			conjuntos.add(new PropertySet(grupo.atributos));
		}
		return new PropertySetCollection(conjuntos);
	}

	/** The directory's naming context, as its root DSE announces it. */
	static String raiz(DirContext ctx) throws UtilException {
		try {
			Attribute contextos = ctx.getAttributes("",
					new String[] { "namingContexts" }).get("namingContexts");
			if (contextos == null) {
				throw new UtilException("El directorio no anuncia su contexto", null);
			}
			return (String) contextos.get(0);
		} catch (NamingException e) {
			throw new UtilException("No se leyo el contexto del directorio", e);
		}
	}

	/** The entries under base that match filtro, whose {0} stands for arg, with their attrs. */
	static List<SearchResult> buscar(DirContext ctx, String base, String filtro,
			String arg, String[] attrs) throws UtilException {
		SearchControls controles = new SearchControls();
		controles.setSearchScope(SearchControls.SUBTREE_SCOPE);
		controles.setReturningAttributes(attrs);
		try {
			NamingEnumeration<SearchResult> res = arg == null ? ctx.search(base,
					filtro, controles) : ctx.search(base, filtro,
					new Object[] { arg }, controles);
			return Collections.list(res);
		} catch (NamingException e) {
			throw new UtilException("Error buscando " + filtro + " en " + base, e);
		}
	}
}
