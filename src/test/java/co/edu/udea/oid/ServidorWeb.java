/*
 * Starts an embedded Jetty server that serves src/main/webapp under /seguridad, and sends GET
 * requests to it for the tests. The puerto field doubles as the started flag, so iniciar does its
 * work only on the first call. get calls iniciar itself, so a test needs no setup of its own. A
 * wrapper handler in front of the webapp turns the X-Usuario header into an authenticated user
 * before the webapp sees the request. Respuesta keeps the connection after the body has been read,
 * so headers and Set-Cookie values can be looked up later.
 */
package co.edu.udea.oid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.security.DefaultUserIdentity;
import org.eclipse.jetty.security.UserAuthentication;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application as Jetty loads it (web.xml, jetty-env.xml, the JSP pages), started once
 * for the whole test run. A request with the header X-Usuario comes in as that container user.
 */
public class ServidorWeb {
	/**
	 * Zero until the server has started, then the port the OS gave it; every later call to iniciar
	 * returns at once.
	 */
	private static int puerto;

	public static synchronized void iniciar() throws Exception {
		// Because the method is synchronized, tests that call it at the same time still start only
		// one server.
		if (puerto != 0) {
			return;
		}
		// Port 0 asks the OS for any free port; the real port is read back once the server has
		// started.
		Server server = new Server(0);
		// Adds EnvConfiguration and PlusConfiguration after FragmentConfiguration, which bind
		// jetty-env.xml's resources in JNDI, and adds annotation scanning before jetty-web.xml is
		// applied.
		Configuration.ClassList clases = Configuration.ClassList.setServerDefault(server);
		clases.addAfter("org.eclipse.jetty.webapp.FragmentConfiguration",
				"org.eclipse.jetty.plus.webapp.EnvConfiguration",
				"org.eclipse.jetty.plus.webapp.PlusConfiguration");
		clases.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
				"org.eclipse.jetty.annotations.AnnotationConfiguration");
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/seguridad");
		// Parent-first class loading makes the webapp use the test classpath's classes, so a test
		// sees the same log4j root logger and JNDI classes that the webapp uses.
		webapp.setParentLoaderPriority(true);
		// A failure while the webapp starts is thrown from server.start instead of leaving the
		// context unavailable, so a broken web.xml fails the first test that starts the server.
		webapp.setThrowUnavailableOnStartupException(true);
		HandlerWrapper usuarioContenedor = new HandlerWrapper() {
			public void handle(String target, Request base, HttpServletRequest request,
					HttpServletResponse response) throws IOException, javax.servlet.ServletException {
				String usuario = request.getHeader("X-Usuario");
				// Without the header the request stays unauthenticated. With it, the principal's
				// name is the header value and the identity has no roles.
				if (usuario != null) {
					base.setAuthentication(new UserAuthentication("TEST",
							new DefaultUserIdentity(null, () -> usuario, new String[0])));
				}
				// The request must still be passed on to the wrapped webapp.
				super.handle(target, base, request, response);
			}
		};
		usuarioContenedor.setHandler(webapp);
		server.setHandler(usuarioContenedor);
		server.start();
		// Server(int) creates a single ServerConnector, so index 0 is the one whose local port was
		// picked.
		puerto = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** A GET of path under /seguridad, with the given Cookie header (or null), no redirects followed. */
	public static Respuesta get(String path, String cookies, String usuario) throws Exception {
		iniciar();
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + puerto
				+ "/seguridad" + path).openConnection();
		// Redirects are not followed, so the tests can check the 302 status and its Location
		// header.
		c.setInstanceFollowRedirects(false);
		if (cookies != null) {
			c.setRequestProperty("Cookie", cookies);
		}
		if (usuario != null) {
			c.setRequestProperty("X-Usuario", usuario);
		}
		Respuesta r = new Respuesta();
		// getResponseCode sends the request and waits for the status.
		r.estado = c.getResponseCode();
		r.conexion = c;
		// For a status of 400 or more, getInputStream throws, so the body is read from
		// getErrorStream. That stream can be null when there is no body, which is why the check
		// below is needed.
		InputStream in = r.estado < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[4096];
			// read returns -1 at end of stream; with a non-empty buffer a blocking stream returns
			// 0 only at that point too.
			for (int n; (n = in.read(b)) > 0;) {
				cuerpo.write(b, 0, n);
			}
		}
		// The body is always decoded as UTF-8, whatever charset the response declares.
		r.cuerpo = cuerpo.toString("UTF-8");
		return r;
	}

	public static class Respuesta {
		public int estado;
		public String cuerpo;
		/**
		 * Set by get; header and setCookie read the response headers from it.
		 */
		HttpURLConnection conexion;

		public String header(String nombre) {
			return conexion.getHeaderField(nombre);
		}

		/** The value of cookie nombre in Set-Cookie, with its attributes, or null. */
		public String setCookie(String nombre) {
			// Index 0 is the status line, whose key is null, so the scan starts at 1 and stops at
			// the first missing key. When several Set-Cookie headers match, the first one is
			// returned.
			for (int i = 1; conexion.getHeaderFieldKey(i) != null; i++) {
				if (conexion.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")
						&& conexion.getHeaderField(i).startsWith(nombre + "=")) {
					return conexion.getHeaderField(i);
				}
			}
			return null;
		}

		/** "JSESSIONID=..." of this answer, to send back on the same session. */
		public String sesion() {
			String c = setCookie("JSESSIONID");
			// Keeps only name=value. For example, "JSESSIONID=abc;Path=/seguridad" becomes
			// "JSESSIONID=abc", which is what a Cookie request header needs.
			return c == null ? null : c.split(";")[0];
		}
	}
}
