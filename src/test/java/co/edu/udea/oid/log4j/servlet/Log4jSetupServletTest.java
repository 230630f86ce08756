/*
 * Checks Log4jSetupServlet at startup inside the running webapp, where the log4j file named in
 * web.xml defines the appender "consola". It also checks it directly with proxy config objects
 * whose init parameter names a file that does not exist.
 */
package co.edu.udea.oid.log4j.servlet;

import static org.junit.Assert.assertNotNull;

import co.edu.udea.oid.ServidorWeb;

import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.junit.Test;

public class Log4jSetupServletTest {

	@Test
	public void alArrancarConfiguraLog4jConElArchivoDeWebXml() throws Exception {
		// Starting the webapp runs the servlet's init; with parent-first loading, the test sees
		// the same root logger.
		ServidorWeb.iniciar();
		assertNotNull(Logger.getRootLogger().getAppender("consola"));
	}

	@Test(expected = ServletException.class)
	public void sinElArchivoElServletNoArranca() throws Exception {
		// The proxy answers getRealPath with the webapp directory and every other method with
		// null.
		ServletContext contexto = (ServletContext) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { ServletContext.class },
				(p, m, a) -> m.getName().equals("getRealPath") ? "src/main/webapp" : null);
		// getInitParameter returns the same missing path for any parameter name.
		ServletConfig config = (ServletConfig) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { ServletConfig.class },
				(p, m, a) -> m.getName().equals("getServletContext") ? contexto
						: m.getName().equals("getInitParameter") ? "/WEB-INF/no-existe.properties" : null);
		// init is expected to throw ServletException because the file is absent.
		new Log4jSetupServlet().init(config);
	}
}
