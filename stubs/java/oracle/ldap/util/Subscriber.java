/*
 * Stand-in for Oracle's LDAP client API (oracle.ldap.util), which no registry serves.
 * The subscriber (realm) under which users and groups are searched.
 */
package oracle.ldap.util;

import java.util.List;

import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

public class Subscriber extends Entidad {

	/** With a null id, the default subscriber: the directory's naming context. */
	public Subscriber(DirContext ctx, int idType, String id, boolean esDefault)
			throws UtilException {
		super(id != null ? id : Util.raiz(ctx), null);
	}

	/** The user whose uid is nombre; an unknown name throws UtilException. */
	public User getUser(DirContext ctx, int idType, String nombre, String[] attrs)
			throws UtilException {
		List<SearchResult> res = Util.buscar(ctx, dn, "(uid={0})", nombre, attrs);
		if (res.isEmpty()) {
			throw new UtilException("Usuario no encontrado: " + nombre, null);
		}
		return new User(res.get(0).getNameInNamespace(), res.get(0).getAttributes());
	}

	/** Every entry matching the LDAP filter, under base or the subscriber when base is null. */
	public User[] getUsers(DirContext ctx, int idType, String filtro, String base,
			String[] attrs) throws UtilException {
		List<SearchResult> res = Util.buscar(ctx, base != null ? base : dn, filtro, null, attrs);
		User[] usuarios = new User[res.size()];
		for (int i = 0; i < usuarios.length; i++) {
			usuarios[i] = new User(res.get(i).getNameInNamespace(), res.get(i).getAttributes());
		}
		return usuarios;
	}

	/** The group whose cn is nombre, under base or the subscriber; an unknown name throws UtilException. */
	public Group getGroup(DirContext ctx, int idType, String nombre, String base,
			String[] attrs) throws UtilException {
		List<SearchResult> res = Util.buscar(ctx, base != null ? base : dn,
				"(&(objectclass=groupOfUniqueNames)(cn={0}))", nombre, attrs);
		if (res.isEmpty()) {
			throw new UtilException("Grupo no encontrado: " + nombre, null);
		}
		return new Group(res.get(0).getNameInNamespace(), res.get(0).getAttributes());
	}
}
