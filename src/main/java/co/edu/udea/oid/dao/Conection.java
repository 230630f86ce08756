package co.edu.udea.oid.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * En esta clase se obtiene la coneccion a la BD, como un origen de datos o
 * vía manejador de base de datos según el método de conexión configurado.
 * 
 */
public class Conection {

	public static String connectionMethod;
	public static String dataSourceName;
	public static String contextName;
	public static String JDBCURL;
	public static String User;
	public static String Pass;
	public static String driver;

	public static String dataSourceNamePruebas;
	public static String JDBCURLPruebas;
	public static String UserPruebas;
	public static String PassPruebas;

	// Each thread keeps the connection it opened last, so callers never share one.
	public static ThreadLocal<Connection> conn = new ThreadLocal<Connection>();
	public static DataSource ds = null;

	/*
	 * Se obtiene la coneccion como un origen de datos o vía manejador de base
	 * de datos, según el parámetro connectionMethod. Un tipo de conexión vacío
	 * o "Pruebas" usa los datos de pruebas.
	 */
	public static Connection getConection(String tipoConexion) throws Exception {
		// Local, so that another thread's call cannot swap it before getConnection.
		DataSource ds = null;
		try {
			// Settings are reread from the "setting" bundle on every call. Every key read in
			// cargarRecursos must exist. A missing key throws MissingResourceException, which is
			// not caught here and reaches the caller.
			cargarRecursos();

			// Any value other than "datasource", in any letter case, takes the DriverManager
			// branch below.
			if (connectionMethod.equalsIgnoreCase("datasource")) {

				InitialContext initialContext = new InitialContext();
				// With an empty contextName the data source name is resolved on the initial
				// context itself. Otherwise contextName is resolved first as a Context and the
				// name is looked up inside it.
				if (contextName == null || contextName.equals("")) {
					// A null or blank tipoConexion, or "Pruebas" in any case, selects
					// dbDatasourcePruebas. Any other value selects dbDatasource.
					if (tipoConexion == null
							|| tipoConexion.trim().equalsIgnoreCase("")
							|| tipoConexion.equalsIgnoreCase("Pruebas"))
						ds = (DataSource) initialContext
								.lookup(dataSourceNamePruebas);
					else
						ds = (DataSource) initialContext.lookup(dataSourceName);
				} else {
					Context envContext = (Context) initialContext
							.lookup(contextName);
					if (tipoConexion == null
							|| tipoConexion.trim().equalsIgnoreCase("")
							|| tipoConexion.equalsIgnoreCase("Pruebas"))
						ds = (DataSource) envContext
								.lookup(dataSourceNamePruebas);
					else
						ds = (DataSource) envContext.lookup(dataSourceName);
				}
				conn.set(ds.getConnection());
			} else {
				// Conexión por driver de oracle

				try {
					// A missing driver class is only printed, and execution still goes on to
					// DriverManager.getConnection.
					Class.forName("oracle.jdbc.OracleDriver");
				} catch (ClassNotFoundException e) {
					System.out.println("Could not load the driver");
				}

				// Se define la conexion a la Base de Datos
				if (tipoConexion == null
						|| tipoConexion.trim().equalsIgnoreCase("")
						|| tipoConexion.equalsIgnoreCase("Pruebas"))
					conn.set(DriverManager.getConnection(JDBCURLPruebas,
							UserPruebas, PassPruebas));
				else
					conn.set(DriverManager.getConnection(JDBCURL, User, Pass));
			}

		} catch (SQLException e) {
			// SQL and naming errors are printed and rethrown to the caller.
			System.out.println("****error cx1: " + e.toString());
			e.printStackTrace();
			throw e;
		} catch (NamingException e) {
			System.out.println("****error cx2: " + e.toString());
			e.printStackTrace();
			throw e;
		}
		return conn.get();
	}

	/**
	 * Reads only driver, JDBCURL, User and Pass, ignoring connectionMethod and the test settings.
	 * Returns null when the driver cannot be loaded or the connection fails.
	 */
	public static Connection getConectionJdbc() throws Exception {

		try {

			// Se leen archivos de propieades
			ResourceBundle prop = ResourceBundle.getBundle("setting",
					Locale.getDefault());
			// Se obtiene del parametros de la conexión.
			driver = prop.getString("driver");
			JDBCURL = prop.getString("JDBCURL");
			User = prop.getString("User");
			Pass = prop.getString("Pass");

			System.out.println("/*** JDBCURL : " + JDBCURL + " ******/");
			System.out.println("/*** User : " + User + " ******/");
			// The password value is never written out.
			System.out.println("/*** Pass : ****** ******/");
			// Se carga el driver.
			Class.forName(driver);
			// Se define la conexion a la Base de Datos
			conn.set(DriverManager.getConnection(JDBCURL, User, Pass));
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return conn.get();
	}

	/**
	 * Cierra la conexión.
	 */
	public void close() {
		try {
			// Closes the connection that this thread's last call opened, if there is one.
			if (conn.get() != null) {
				conn.get().close();
			}
		} catch (SQLException se) {
			System.err
					.println("Se ha producido un error al cerrar la conexion de BD.");
			System.err.println(se.getMessage());
		}
	}

	/**
	 * Overwrites every static settings field. The values stay in place until the next call.
	 */
	private static void cargarRecursos() {
		ResourceBundle resources = ResourceBundle.getBundle("setting",
				Locale.getDefault());
		Conection.connectionMethod = resources.getString("connectionMethod");
		Conection.dataSourceName = resources.getString("dbDatasource");
		Conection.contextName = resources.getString("contextName");
		Conection.JDBCURL = resources.getString("JDBCURL");
		Conection.User = resources.getString("User");
		Conection.Pass = resources.getString("Pass");
		Conection.driver = resources.getString("driver");

		Conection.dataSourceNamePruebas = resources
				.getString("dbDatasourcePruebas");
		Conection.JDBCURLPruebas = resources.getString("JDBCURLPruebas");
		Conection.UserPruebas = resources.getString("UserPruebas");
		Conection.PassPruebas = resources.getString("PassPruebas");
	}
}
