/*
 * Checks which data source each connection factory picks, by querying the opened connection's
 * application_name on a PostgreSQL at localhost. The aplicacion helper sets the default Locale so
 * that the setting bundle of that language is used, runs the factory, reads application_name and
 * then restores the previous locale. Before any test, the web server is started and jdbc/pruebasDS
 * is bound with ApplicationName "pruebas". A connection from that data source therefore reports
 * "pruebas", while a data source without an ApplicationName reports the driver's default.
 */
package co.edu.udea.oid.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import co.edu.udea.oid.ServidorWeb;
import co.edu.udea.oid.dao.datosconexion.OidDatosConexion;
import co.edu.udea.oid.dao.datosconexion.OidDatosConexionDAO;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.naming.NamingException;

import org.eclipse.jetty.plus.jndi.Resource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Conection's branches, chosen by the setting bundle of the default locale (src/test/resources
 * setting_drv, setting_dsn, setting_ctx); the connection's application_name tells the test
 * settings ("pruebas") from the others. jdbc/admudeaDS is the DataSource of jetty-env.xml.
 */
public class ConectionTest {
	/**
	 * The PostgreSQL JDBC driver's default application_name, which a data source reports when no
	 * ApplicationName is set.
	 */
	static final String DEFECTO = "PostgreSQL JDBC Driver";

	@BeforeClass
	public static void datasources() throws Exception {
		// Starting the webapp first binds jetty-env.xml's resources, including jdbc/admudeaDS,
		// before any test looks them up.
		ServidorWeb.iniciar();
		PGSimpleDataSource pruebas = new PGSimpleDataSource();
		pruebas.setUrl("jdbc:postgresql://localhost:5432/mua?ApplicationName=pruebas");
		pruebas.setUser("mua");
		pruebas.setPassword("mua");
		// Constructing a Jetty plus Resource binds the object under the given JNDI name, so no
		// reference needs to be kept.
		new Resource("jdbc/pruebasDS", pruebas);
	}

	@Test
	public void driverManagerConLosDatosDePruebasODeProduccion() throws Exception {
		// Under the drv bundle, "Pruebas", a blank string and null all get the test settings; only
		// "Produccion" gets the others.
		assertEquals("pruebas", aplicacion("drv", () -> Conection.getConection("Pruebas")));
		assertEquals("pruebas", aplicacion("drv", () -> Conection.getConection(" ")));
		assertEquals("pruebas", aplicacion("drv", () -> Conection.getConection(null)));
		assertEquals("produccion", aplicacion("drv", () -> Conection.getConection("Produccion")));
		// getConectionJdbc no mira los datos de pruebas
		assertEquals("produccion", aplicacion("drv", () -> Conection.getConectionJdbc()));
	}

	@Test
	public void dataSourceSinContextName() throws Exception {
		// Lowercase "pruebas" still picks the test data source, as "Pruebas" does elsewhere.
		assertEquals("pruebas", aplicacion("dsn", () -> Conection.getConection("pruebas")));
		assertEquals(DEFECTO, aplicacion("dsn", () -> Conection.getConection("Produccion")));
	}

	@Test
	public void dataSourceDentroDeContextName() throws Exception {
		// An empty string also counts as a request for test data.
		assertEquals("pruebas", aplicacion("ctx", () -> Conection.getConection("")));
		assertEquals(DEFECTO, aplicacion("ctx", () -> Conection.getConection("Produccion")));
	}

	@Test
	public void conectionDSBuscaJdbcAdmudeaDS() throws Exception {
		// A null idioma leaves the locale unchanged; ConectionDS takes no argument that chooses
		// settings.
		assertEquals(DEFECTO, aplicacion(null, () -> ConectionDS.getConection()));
	}

	@Test
	public void sinOrigenDeDatosGetConectionLanzaElError() throws Exception {
		// A connection under the current locale works, so the NamingException below comes from the
		// "sin" settings alone.
		Conection.getConection("Pruebas").close();
		try {
			// Only NamingException is caught; any other exception fails the test.
			aplicacion("sin", () -> Conection.getConection("Pruebas"));
			fail("devolvio una conexion");
		} catch (NamingException e) {
		}
	}

	@Test
	public void cadaHiloCierraSuPropiaConexion() throws Exception {
		// A single-thread executor runs both submitted tasks on the same other thread, so that
		// thread opens one connection per factory.
		ExecutorService otroHilo = Executors.newSingleThreadExecutor();
		Connection mia = Conection.getConection("Pruebas");
		Connection otra = otroHilo.submit(() -> Conection.getConection("Pruebas")).get();
		// Closing through a new instance closes only this thread's connection; the other thread's
		// connection stays open and is closed by hand below.
		new Conection().close();
		assertTrue(mia.isClosed());
		assertFalse(otra.isClosed());
		otra.close();
		mia = ConectionDS.getConection();
		otra = otroHilo.submit(() -> ConectionDS.getConection()).get();
		new ConectionDS().clsse();
		assertTrue(mia.isClosed());
		assertFalse(otra.isClosed());
		otra.close();
		otroHilo.shutdown();
	}

	@Test
	public void datosDeConexionDelDirectorio() throws Exception {
		// For the "local" host the settings come back with the directory's host and port. For an
		// unknown host a non-null object comes back, with no DN.
		OidDatosConexion datos = new OidDatosConexionDAO().findByProperty(null, new String[] {
				"cn=seguridad,cn=aplicaciones,dc=udea,dc=edu,dc=co", "local" });
		assertEquals("localhost", datos.getLdaphost());
		assertEquals("3060", datos.getLdapport());
		assertEquals("seguridad", datos.getAppentitypass());
		datos = new OidDatosConexionDAO().findByProperty(null, new String[] {
				"cn=seguridad,cn=aplicaciones,dc=udea,dc=edu,dc=co", "otrohost" });
		assertEquals(null, datos.getAppentitydn());
	}

	/** The application_name of the connection that conexion opens under locale idioma. */
	static String aplicacion(String idioma, Callable<Connection> conexion) throws Exception {
		// Restored in finally, so later tests run under the original locale even when the factory
		// throws.
		Locale antes = Locale.getDefault();
		if (idioma != null) {
			Locale.setDefault(new Locale(idioma));
		}
		try (Connection con = conexion.call();
				ResultSet rs = con.createStatement().executeQuery("show application_name")) {
			// SHOW returns a single row, so the cursor is moved onto it before the value is read.
			rs.next();
			return rs.getString(1);
		} finally {
			Locale.setDefault(antes);
		}
	}
}
