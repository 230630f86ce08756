/*
 * Drives SSOFilter over HTTP through ServidorWeb, with the user given either by a user_name cookie
 * or by the container user from X-Usuario. The body of "/" lists session attributes as name=value,
 * and the tests look for those strings in it. usuario.prueba is an OID user with groups, and
 * usuaria.demo is an external one. A request that does not send a JSESSIONID gets a fresh session.
 */
package co.edu.udea.oid.security.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.edu.udea.oid.ServidorWeb;
import co.edu.udea.oid.ServidorWeb.Respuesta;

import org.junit.Test;

/** SSOFilter as web.xml puts it in front of every page, against the MUA sample data. */
public class SSOFilterTest {
	/**
	 * Cookie header values sent as the logged-in user.
	 */
	static final String PRUEBA = "user_name=usuario.prueba";
	static final String DEMO = "user_name=usuaria.demo";

	@Test
	public void sinUsuarioVaALaPaginaDeErrorQueMuestraElMensaje() throws Exception {
		Respuesta r = ServidorWeb.get("/", null, null);
		assertEquals(302, r.estado);
		assertTrue(r.header("Location").endsWith("/seguridad/error.jsp"));
		// The error message is kept in the session, so error.jsp must be requested with the
		// JSESSIONID from the redirect.
		Respuesta error = ServidorWeb.get("/error.jsp", r.sesion(), null);
		assertEquals(200, error.estado);
		assertTrue(error.cuerpo.contains("No hay un usuario autenticado en la sesión"));
	}

	@Test
	public void elUsuarioDeLaCookieLlevaSusDatosALaSesion() throws Exception {
		Respuesta r = ServidorWeb.get("/", PRUEBA, null);
		assertEquals(200, r.estado);
		for (String dato : new String[] { "userName=usuario.prueba", "muaTipoUsuarioOID=OID",
				"grupos=[Docentes, Empleados]", "roles=[Consulta, Prestamos]",
				"muaDuracionCookie=30", "ccid=10000001", "displayName=Usuario Segundo Prueba Apellido",
				"udeafechanacimiento=1990-05-17", "udeamunicipioresidtxt=Medellin" }) {
			// The attribute text is also the assertion message, so a failure names the missing
			// attribute.
			assertTrue(dato, r.cuerpo.contains(dato));
		}
		// la cookie vuelve ampliada en la duracion de MUA (30 minutos)
		assertTrue(r.setCookie("user_name").startsWith("user_name=usuario.prueba;"));
		// 30 minutes from muaDuracionCookie times 60 gives 1800 seconds.
		assertTrue(r.setCookie("user_name").contains("Max-Age=1800"));
	}

	@Test
	public void elUsuarioDelContenedorPasaSinCookie() throws Exception {
		// No cookie is sent; the user comes only from the container authentication set up by
		// X-Usuario.
		Respuesta r = ServidorWeb.get("/", null, "usuario.prueba");
		assertEquals(200, r.estado);
		assertTrue(r.cuerpo.contains("userName=usuario.prueba"));
	}

	@Test
	public void unaUrlDeLaAplicacionSinPermisoSVaANoAutorizado() throws Exception {
		// usuario.prueba's groups have permission N for /sibe/admin, so the request goes to
		// noautorizado.jsp.
		Respuesta r = ServidorWeb.get("/sibe/admin", PRUEBA, null);
		assertEquals(302, r.estado);
		assertTrue(r.header("Location").endsWith("/seguridad/noautorizado.jsp"));
		// una url permitida en los parametros no vale por la pagina pedida
		assertEquals(302, ServidorWeb.get("/sibe/admin?volver=/seguridad/index.jsp", PRUEBA, null).estado);
		assertEquals(200, ServidorWeb.get("/index.jsp", PRUEBA, null).estado);
		// registrada para SIBE, pero sin permiso para el grupo UsuarioExterno
		assertEquals(302, ServidorWeb.get("/index.jsp", DEMO, null).estado);
		// no registrada: pasa
		assertEquals(404, ServidorWeb.get("/sibe/otra", DEMO, null).estado);
	}

	@Test
	public void elUsuarioQueNoEsOidTieneElGrupoUsuarioExternoYNoLosRolesDeOtro() throws Exception {
		// This request sends no JSESSIONID, so it shares no session with the next one; roles that
		// showed up below would have to come from state kept elsewhere.
		ServidorWeb.get("/", PRUEBA, null);
		Respuesta r = ServidorWeb.get("/", DEMO, null);
		assertTrue(r.cuerpo.contains("muaTipoUsuarioOID=EXTERNO"));
		assertTrue(r.cuerpo.contains("grupos=[UsuarioExterno]"));
		assertTrue(r.cuerpo.contains("roles=[]"));
	}

	@Test
	public void losRecursosExcluidosYNoexitPasanSinRedirigir() throws Exception {
		// Excluded paths reach the webapp without a redirect, and the webapp answers 404 because
		// the files are absent. foto.JPG shows that the extension is matched ignoring case.
		for (String recurso : new String[] { "/publico/pagina.html", "/imagenes/logo.png",
				"/estilo.css", "/foto.JPG" }) {
			assertEquals(recurso, 404, ServidorWeb.get(recurso, null, null).estado);
		}
		// noautorizado.jsp is let through without a user.
		assertEquals(200, ServidorWeb.get("/noautorizado.jsp", null, null).estado);
		Respuesta conUsuario = ServidorWeb.get("/publico/pagina.html", PRUEBA, null);
		assertEquals(404, conUsuario.estado);
		// The cookie is still refreshed with the MUA duration on an excluded resource.
		assertTrue(conUsuario.setCookie("user_name").contains("Max-Age=1800"));
	}

	@Test
	public void otroUsuarioEnLaMismaSesionBorraLosDatosDelAnterior() throws Exception {
		String sesion = ServidorWeb.get("/", PRUEBA, null).sesion();
		// Sends the first user's session together with the second user's cookie, so the filter
		// sees a user change within one session.
		Respuesta cambio = ServidorWeb.get("/", sesion + "; " + DEMO, null);
		assertFalse(cambio.cuerpo.contains("usuario.prueba"));
		assertTrue(cambio.cuerpo.contains("userName=usuaria.demo"));
		assertTrue(cambio.cuerpo.contains("displayName=Usuaria Maria Demo Gomez"));
	}
}
