/*
 * Runs UserUtils against an in-memory LDAP server loaded from stubs/oid.ldif. One context is
 * opened in @BeforeClass and shared by every test. In @AfterClass it is closed before the server
 * shuts down. The data holds two users: usuario.prueba belongs to Docentes and Empleados, and
 * usuaria.demo belongs to no group.
 */
package co.edu.udea.oid.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.naming.directory.InitialDirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.User;
import oracle.ldap.util.UtilException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import stubs.ServidorOid;

/** UserUtils against the directory stand-in (stubs/oid.ldif), started here in-process. */
public class UserUtilsTest {
	/**
	 * Parent DN of the user entries, used to build the DNs the tests expect.
	 */
	static final String USUARIOS = "cn=usuarios,cn=global,dc=udea,dc=edu,dc=co";
	static InMemoryDirectoryServer directorio;
	/**
	 * Shared static instance; both the class-wide context and the login-based lookups use it.
	 */
	static UserUtils utils = new UserUtils();
	static InitialDirContext ctx;

	@BeforeClass
	public static void iniciar() throws Exception {
		// The returned server is kept so that @AfterClass can shut it down.
		directorio = ServidorOid.iniciar("stubs/oid.ldif");
		ctx = utils.getLDAPInitialContext();
	}

	@AfterClass
	public static void detener() throws Exception {
		// The context is closed while the server is still up.
		UserUtils.closeLDAPInitialContext(ctx);
		directorio.shutDown(true);
	}

	@Test
	public void contextoDesdeSettingProperties() throws Exception {
		// A second context built from the setting properties works on its own and is closed here.
		InitialDirContext otro = new UserUtils().getLDAPInitialContextProperties();
		assertEquals("cn=usuario.prueba," + USUARIOS, UserUtils.getUser(otro, "usuario.prueba").toString());
		UserUtils.closeLDAPInitialContext(otro);
	}

	@Test
	public void usuarioYSusPropiedades() throws Exception {
		User usuario = UserUtils.getUser(ctx, "usuario.prueba");
		assertEquals("cn=usuario.prueba," + USUARIOS, usuario.toString());
		PropertySet ps = UserUtils.getUserProperties(ctx, usuario);
		assertEquals("10000001", ps.getProperty("udeanumidentificacion").getValue(0));
		assertEquals("Usuario Segundo Prueba Apellido", ps.getProperty("DisplayName").getValue(0));
		// An attribute the entry does not have gives null, not an empty property.
		assertNull(ps.getProperty("udeaempresa"));
	}

	@Test(expected = UtilException.class)
	public void loginDesconocido() throws Exception {
		// An unknown login throws UtilException rather than returning null.
		UserUtils.getUser(ctx, "nadie");
	}

	@Test
	public void gruposDelUsuarioConLosAnidados() throws Exception {
		User usuario = UserUtils.getUser(ctx, "usuario.prueba");
		assertEquals("[cn=Docentes,cn=grupos,cn=global,dc=udea,dc=edu,dc=co, "
				+ "cn=Empleados,cn=grupos,cn=global,dc=udea,dc=edu,dc=co]",
				Arrays.toString(UserUtils.getUserMemberships(ctx, usuario)));
		// Returns the Docentes group, the first of the memberships listed above.
		assertEquals("Docentes", UserUtils.getGroupMembership(ctx, usuario).getProperty("cn").getValue(0));
	}

	@Test
	public void usuarioSinGrupos() throws Exception {
		User demo = UserUtils.getUser(ctx, "usuaria.demo");
		assertEquals(0, UserUtils.getUserMemberships(ctx, demo).length);
		// With no memberships, the array is empty and the group is null.
		assertNull(UserUtils.getGroupMembership(ctx, demo));
	}

	@Test
	public void usuariosGrupoEIdentificacion() throws Exception {
		assertEquals(2, UserUtils.getUsers(ctx).length);
		Group grupo = UserUtils.getGroup(ctx, "Empleados");
		assertEquals("cn=Empleados,cn=grupos,cn=global,dc=udea,dc=edu,dc=co", grupo.toString());
		assertEquals("cn=usuaria.demo," + USUARIOS,
				UserUtils.getUserByIdentificacion(ctx, "CE", "20000002").toString());
		// The identification type must match too: the right number under CC finds no one.
		assertNull(UserUtils.getUserByIdentificacion(ctx, "CC", "20000002"));
		// A "*" as the number finds no user.
		assertNull(UserUtils.getUserByIdentificacion(ctx, "CC", "*"));
	}

	@Test
	public void propiedadesPorLogin() throws Exception {
		assertEquals("10000001", utils.getIdentificacionByLogin("usuario.prueba"));
		assertEquals("CO", utils.getPropertyByLogin("usuario.prueba", "c"));
		// A missing attribute comes back as an empty string here, whereas PropertySet gives null.
		assertEquals("", utils.getPropertyByLogin("usuaria.demo", "st"));
	}
}
