/*
 * Runs MuaUtils' queries against the MUA sample data through one connection. The connection is
 * opened before the first test, shared by all of them and closed after the last. permisos turns a
 * URL permission list into a string, so the comparison checks both order and values. main is
 * checked by capturing what it prints to System.out.
 */
package co.edu.udea.oid.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import co.edu.udea.oid.dao.Conection;
import co.edu.udea.oid.dto.UrlPermisoUsuario;
import co.edu.udea.oid.dto.Usuario;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** MuaUtils' queries (statementsMua.properties) against the MUA sample data. */
public class MuaUtilsTest {
	static Connection con;
	/**
	 * JUnit creates a new instance for each test, so each test gets its own MuaUtils.
	 */
	MuaUtils mua = new MuaUtils();

	@BeforeClass
	public static void conectar() throws Exception {
		con = Conection.getConection("Pruebas");
	}

	@AfterClass
	public static void cerrar() throws Exception {
		con.close();
	}

	@Test
	public void gruposDelUsuario() throws Exception {
		assertEquals(Arrays.asList("Docentes", "Empleados"), mua.getGrupos("usuario.prueba", con));
		// An unknown or empty login gives an empty list, not null.
		assertEquals(Collections.emptyList(), mua.getGrupos("nadie", con));
		assertEquals(Collections.emptyList(), mua.getGrupos("", con));
	}

	@Test
	public void esAplicacionSoloParaSusUrls() throws Exception {
		// Only a URL registered for the application counts. The same URL under another application
		// name, or another URL, gives false.
		assertTrue(mua.esAplicacion("http://localhost:8080/seguridad/sibe/admin", "SIBE", con));
		assertFalse(mua.esAplicacion("http://localhost:8080/seguridad/otra", "SIBE", con));
		assertFalse(mua.esAplicacion("http://localhost:8080/seguridad/sibe/admin", "OTRA", con));
	}

	@Test
	public void usuarioPorLoginOIdentificacion() throws Exception {
		// Looked up by identification number, yet it returns the login as the common name.
		Usuario u = mua.getUsuario("10000001", con);
		assertEquals("usuario.prueba", u.getCommonName());
		assertEquals("Usuario Segundo Prueba Apellido", u.getDisplayName());
		assertEquals(Integer.valueOf(5001), u.getUdeaMunicipioResid());
		assertEquals("Medellin", u.getUdeaMunicipioResidTxt());
		assertEquals("1990-05-17", u.getUdeaFechaNacimiento().toString());
		assertNull(u.getErrorFiltro());
		// An unknown user comes back as a Usuario carrying an error text instead of null.
		assertEquals("Usuario no encontrado", mua.getUsuario("nadie", con).getErrorFiltro());
	}

	@Test
	public void tipoDeUsuario() throws Exception {
		assertEquals("OID", mua.verificarUsuarioOid("10000001", con));
		assertEquals("OID", mua.verificarUsuarioOid("usuario.prueba", con));
		assertEquals("EXTERNO", mua.verificarUsuarioOid("usuaria.demo", con));
		// A login known to neither source gives null.
		assertNull(mua.verificarUsuarioOid("nadie", con));
	}

	@Test
	public void rolesPorAplicacion() throws Exception {
		// The lowercase application name "sibe" finds the same roles as "SIBE".
		assertEquals(Arrays.asList("Consulta", "Prestamos"),
				mua.getRolesPorAplicacion("usuario.prueba", "sibe", con).getRoles());
		assertEquals(Collections.emptyList(),
				mua.getRolesPorAplicacion("usuaria.demo", "SIBE", con).getRoles());
	}

	@Test
	public void urlsConElPermisoDeLosGruposDelUsuario() throws Exception {
		assertEquals("[/seguridad/index.jsp=S, /seguridad/sibe/admin=N]",
				permisos(mua.getUrlsxGrupos("usuario.prueba", "SIBE", null, con)));
		assertEquals("[/seguridad/index.jsp=N, /seguridad/sibe/admin=N]",
				permisos(mua.getUrlsxGrupos("usuaria.demo", "SIBE", null, con)));
		// An empty login gives no URLs at all.
		assertEquals("[]", permisos(mua.getUrlsxGrupos("", "SIBE", null, con)));
	}

	@Test
	public void duracionDeLaCookie() throws Exception {
		assertEquals(Integer.valueOf(30), mua.getDuracionCoookie(con));
	}

	@Test
	public void mainImprimeElUsuarioDePrueba() throws Exception {
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer before it is read.
		System.setOut(new PrintStream(impreso, true, "UTF-8"));
		try {
			MuaUtils.main(new String[0]);
		} finally {
			// System.out is restored in finally, so later output is not lost even if main throws.
			System.setOut(salida);
		}
		String texto = impreso.toString("UTF-8");
		for (String linea : new String[] { "OID", "[Docentes, Empleados]", "Grupos: Docentes;Empleados",
				"Usuaria Maria Demo Gomez", "Bello", "Rol : Consulta", "Rol : Prestamos" }) {
			// Each expected text must end a printed line, so a text that appears only inside a
			// longer line does not pass.
			assertTrue(linea, texto.contains(linea + System.lineSeparator()));
		}
	}

	/**
	 * The separator is added only after the first entry. Two entries give "[/a=S, /b=N]", and an
	 * empty list gives "[]".
	 */
	static String permisos(List<UrlPermisoUsuario> urls) {
		StringBuilder sb = new StringBuilder();
		for (UrlPermisoUsuario u : urls) {
			sb.append(sb.length() == 0 ? "" : ", ").append(u.getUrl()).append('=').append(u.getPermiso());
		}
		return "[" + sb + "]";
	}
}
