/*
 * Calls the logout and logging servlets through the running webapp, with a user_name cookie so
 * that SSOFilter lets the requests through.
 */
package co.edu.udea.oid.security.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.edu.udea.oid.ServidorWeb;
import co.edu.udea.oid.ServidorWeb.Respuesta;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/** SSODynLogout and LoggerTest, as web.xml maps them behind SSOFilter. */
public class ServletsTest {

	@Test
	public void ssoDynLogoutResponde470ConLaUrlDeRetorno() throws Exception {
		Respuesta r = ServidorWeb.get("/logout", "user_name=usuario.prueba", null);
		// 470 is the logout status; the return URL comes from the webapp's settings.
		assertEquals(470, r.estado);
		assertEquals("http://sso-host.example:7778", r.header("Osso-Return-Url"));
	}

	@Test
	public void loggerTestRespondeYEscribePorLog4j() throws Exception {
		// Starts the server before the appender is attached, so start-up output is not captured.
		ServidorWeb.iniciar();
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// With parent-first loading this root logger is the one the webapp's servlet logs to.
		Logger.getRootLogger().addAppender(appender);
		try {
			Respuesta r = ServidorWeb.get("/loggertest", "user_name=usuario.prueba", null);
			assertEquals(200, r.estado);
			assertTrue(r.cuerpo.contains("<h2>Welcome to Oracle Single Sign-On</h2>"));
		} finally {
			// Removed in finally, so a failed assertion leaves no appender behind for other tests.
			Logger.getRootLogger().removeAppender(appender);
		}
		// SimpleLayout writes each event as "LEVEL - message".
		assertTrue(log.toString().contains("INFO - Entering service method.."));
		assertTrue(log.toString().contains("ERROR - Fatal error in the app ..."));
	}
}
