/*
 * Tests SSOUtilities with dynamic-proxy fakes of the request, session and response, backed by this
 * instance's maps and fields. A test sets usuario and headers, calls the utility and then reads
 * sesion, respuesta and invalidada. JUnit creates a new instance for each test, so every test
 * starts from empty state. Any method the fakes do not handle returns null, which would throw when
 * unboxed if SSOUtilities called a method that returns a primitive.
 */
package co.edu.udea.oid.security.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class SSOUtilitiesTest {
	/** What the fake request and response hold: headers, session attributes, status. */
	Map<String, Object> sesion = new HashMap<String, Object>();
	/**
	 * Keyed by header name, as getHeader looks them up.
	 */
	Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Response headers set by the code under test, plus the key "estado" for the status passed to
	 * sendError.
	 */
	Map<String, Object> respuesta = new HashMap<String, Object>();
	/**
	 * What getRemoteUser returns; null means no container user.
	 */
	String usuario;
	/**
	 * Set when the code invalidates the session.
	 */
	boolean invalidada;

	/**
	 * Each call builds a new request over the same maps, so session state carries across calls
	 * within a test, as in one browser session.
	 */
	HttpServletRequest peticion() {
		// The switch matches on method name only, so both getSession() and getSession(boolean)
		// return this session.
		HttpSession s = (HttpSession) proxy(HttpSession.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getAttribute": return sesion.get(a[0]);
			case "setAttribute": return sesion.put((String) a[0], a[1]);
			// Invalidation also clears the attributes, as a real session would lose them.
			case "invalidate": invalidada = true; sesion.clear(); return null;
			default: return null;
			}
		});
		return (HttpServletRequest) proxy(HttpServletRequest.class, (p, m, a) -> {
			switch (m.getName()) {
			case "getRemoteUser": return usuario;
			case "getHeader": return headers.get(a[0]);
			case "getSession": return s;
			// A fixed URL that isProtectedPattern is checked against.
			case "getRequestURL": return new StringBuffer("http://localhost:8080/seguridad/sibe/admin");
			default: return null;
			}
		});
	}

	HttpServletResponse respuesta() {
		return (HttpServletResponse) proxy(HttpServletResponse.class, (p, m, a) -> {
			switch (m.getName()) {
			// reset empties the map, which is how the test shows that earlier headers are dropped.
			case "reset": respuesta.clear(); return null;
			case "setHeader": return respuesta.put((String) a[0], a[1]);
			case "sendError": return respuesta.put("estado", a[0]);
			default: return null;
			}
		});
	}

	static Object proxy(Class<?> tipo, java.lang.reflect.InvocationHandler h) {
		return Proxy.newProxyInstance(SSOUtilitiesTest.class.getClassLoader(), new Class[] { tipo }, h);
	}

	@Test
	public void usuarioDelContenedorYDelDn() {
		usuario = "jperez";
		headers.put("Osso-User-Dn", "cn=JPerez,cn=users,dc=udea,dc=edu,dc=co");
		// getSSOUser returns the container user, while the case-sensitive variant takes the cn
		// from the DN header.
		assertEquals("jperez", SSOUtilities.getSSOUser(peticion()));
		assertEquals("JPerez", SSOUtilities.getSSOUserCaseSensitive(peticion()));
	}

	@Test
	public void elMismoUsuarioSigueYOtroInvalidaLaSesion() {
		headers.put("OSSO-SUBSCRIBER", "udea");
		// Without a remote user, nobody is logged in.
		assertFalse(SSOUtilities.userLoggedIn(peticion()));
		usuario = "jperez";
		assertTrue(SSOUtilities.userLoggedIn(peticion()));
		assertEquals("jperez", sesion.get("APP_SSO_USER"));
		// The same user again stays logged in, and the session is kept.
		assertTrue(SSOUtilities.userLoggedIn(peticion()));
		assertFalse(invalidada);
		usuario = "otro";
		// A different user gives false and invalidates the stored session.
		assertFalse(SSOUtilities.userLoggedIn(peticion()));
		assertTrue(invalidada);
	}

	@Test
	public void patronProtegidoDentroDeLaUrl() {
		assertTrue(SSOUtilities.isProtectedPattern(peticion(), "/sibe/"));
		assertFalse(SSOUtilities.isProtectedPattern(peticion(), "/otra/"));
		// The pattern is matched anywhere in the full request URL, host included.
		assertTrue(SSOUtilities.isProtectedPattern(peticion(), "http://localhost:8080"));
	}

	@Test
	public void inicioYCierreDeSesionSso() throws Exception {
		HttpServletResponse r = respuesta();
		respuesta.put("previo", "x");
		SSOUtilities.initSSOLogin(r, "http://localhost/volver", true);
		// sendError receives 499 as an Integer, and Osso-Paranoid is set as the text of the
		// boolean.
		assertEquals(499, respuesta.get("estado"));
		assertEquals("true", respuesta.get("Osso-Paranoid"));
		assertEquals("http://localhost/volver", respuesta.get("Osso-Return-Url"));
		assertFalse(respuesta.containsKey("previo"));
		SSOUtilities.initSSOLogin(r, "http://localhost/volver", false);
		assertEquals("false", respuesta.get("Osso-Paranoid"));

		sesion.put("APP_SSO_USER", "jperez");
		// Logout invalidates the session, answers 470 and sets the return URL.
		SSOUtilities.initSSOLogout(r, peticion(), "http://localhost/salir");
		assertTrue(invalidada);
		assertEquals(470, respuesta.get("estado"));
		assertEquals("http://localhost/salir", respuesta.get("Osso-Return-Url"));
	}

	@Test
	public void split() {
		// Empty tokens are dropped: a double comma adds no element, a trailing comma adds none,
		// and an empty input gives an empty array.
		assertArrayEquals(new String[] { "/error.jsp", "/noautorizado.jsp" },
				SSOUtilities.split("/error.jsp,,/noautorizado.jsp", ","));
		assertArrayEquals(new String[0], SSOUtilities.split("", ","));
		assertArrayEquals(new String[] { "/error.jsp" }, SSOUtilities.split("/error.jsp,", ","));
	}
}
