/*
 * Runs SQL queries against caller-supplied JDBC connections to answer identity and permission
 * questions: a user's groups, profile, login, roles per application, URL permissions, whether a
 * url belongs to an application, and a cookie duration. Every query's text comes from the
 * statementsMua bundle by key. Each method prepares one statement, binds string parameters in a
 * fixed order, maps the rows into a list, bean, string, boolean or Integer, and closes its
 * statement in finally. The connection stays open and belongs to the caller, as main shows by
 * sharing one connection across several calls and closing it only at the end.
 */
package co.edu.udea.oid.security.utils;

import co.edu.udea.oid.dao.Conection;
import co.edu.udea.oid.dto.UrlPermisoUsuario;
import co.edu.udea.oid.dto.Usuario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class obtains lists of rols or whatever from OID and MUA plaform
 */
public class MuaUtils {

	/**
	 * Switches the console trace printed by each query method; it starts false, so nothing is
	 * printed unless it is turned on.
	 */
	boolean mostrarMensajes = false;

	/**
	 * Loaded once for the default locale when the class initialises; a missing bundle makes class
	 * loading fail, and a missing key makes getString throw MissingResourceException at the
	 * calling method.
	 */
	protected static ResourceBundle statements = ResourceBundle.getBundle(
			"statementsMua", Locale.getDefault());

	static final Logger logger = Logger.getLogger(MuaUtils.class);

	/**
	 * Gets groups and subgroups  from OID by username
	 * @param userName
	 * @param conn
	 * @return List String list with groups of OID of a user
	 * */
	public List<String> getGrupos(String userName,Connection conn) throws Exception {

		if (mostrarMensajes)
			System.out
					.println("MuaUtils - getGrupos - userName = " + userName);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		List<String> grupos = new ArrayList<String>();

		try {

			// A null or empty userName skips the query and returns an empty list, not null.
			if (!empty(userName)) {

			
				// A null connection is only reported on the console, and the empty list is still
				// returned.
				if (conn != null) {

					pstmt = conn.prepareStatement(MuaUtils.statements
							.getString("oid_gruposxcn"));

					pstmt.setString(1, userName);
					rst = pstmt.executeQuery();

					// Only the first row's data column is used; it holds all groups in one value
					// separated by semicolons.
					if (rst.next()) {
						String grupo = rst.getString("data");
						if (mostrarMensajes)
							System.out.println("Grupos = " + grupo);
						// A SQL NULL and the literal text null, in any letter case, both yield no
						// groups.
						if (grupo != null && !grupo.equalsIgnoreCase("null")) {

							// Example: "A;B;C" gives [A, B, C]; split drops trailing empty
							// strings, so "A;B;" gives [A, B], but "A;;B" keeps an empty string in
							// the middle.
							String[] aux = grupo.split(";");

							for (int i = 0; i < aux.length; i++) {
								grupos.add(aux[i]);

							}
						}
					}
				} else
					System.out.println(" no se pudo realizar la conexión al mua ");
			}
		} catch (SQLException e) {
			logger.error("[MuaUtils][ConsultarUrls] SQLException - error ejecutando consultas de url x grupo en mua");
			throw e;
		} finally {
			// A failure while closing makes the method return null instead of the list, so callers
			// must handle null. An error of the query itself still reaches the caller.
			try {
				if (pstmt != null)
					pstmt.close();

			} catch (SQLException e) {
				logger.error("[MuaUtils][ConsultarUrls] SQLException - error cerrando el preparestatemente y las conecciones con el Mua");
				grupos = null;
			}
		}

		return grupos;
	}
	/**
	 * Verifies if given application is an application by url and the name of the application
	 * @param url
	 * @param aplicacion
	 * @param conn
	 * @return boolean if the given url belongs to given application
	 * */
	public boolean esAplicacion(String url, String aplicacion,Connection conn)
			throws Exception {
		if (mostrarMensajes)
			System.out.println("MuaUtils - esAplicacion: url = " + url
					+ " - aplicacion = " + aplicacion);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		boolean isAplicacion = false;
		// Declared outside the try so the SQLException log can include the statement text.
		String consulta = "";

		try {
			consulta = MuaUtils.statements.getString("mua_esapp");

			// A null or closed connection skips the query and the method returns false.
			if (conn != null && !conn.isClosed()) {

				if (mostrarMensajes)
					System.out.println("consulta " + consulta + " aplicacion "
							+ aplicacion + "  url  " + url);

				pstmt = conn.prepareStatement(consulta);
				// The application binds the first placeholder and the url the second; this order
				// must match the mua_esapp statement.
				pstmt.setString(1, aplicacion);
				pstmt.setString(2, url);

				rst = pstmt.executeQuery();

				// Only the first row's first column is read, and only the exact, case-sensitive
				// string S makes the result true; no row gives false.
				if (rst.next()) {
					String esAp = rst.getString(1);
					if (esAp.equals("S"))
						isAplicacion = true;
				}
			}

			if (mostrarMensajes)
				System.out.println("es aplicacion " + isAplicacion);

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("[MuaUtils][esAplicacion] SQLException"
					+ e.toString() + " consulta " + consulta);
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("[MuaUtils][esAplicacion] Exception");
			throw e;
		} finally {

			try {
				if (pstmt != null)
					pstmt.close();

			} catch (Exception e) {
				logger.error("[MuaUtils][esAplicacion] SQLException - error cerrando el preparestatemente");

			}
		}

		return isAplicacion;
	}

	/**
	 * Verifies if an object is null or an empty string
	 * @param objeto Object that be verified
	 * @return boolean true if the given object is null or an empty string
	 * */
	private boolean empty(Object objeto) {
		// Any non-null object that is not a String, such as a List, counts as non-empty, which is
		// why getUrlsxGrupos also checks the size.
		if (objeto == null)
			return true;
		if (objeto instanceof String)
			return objeto.equals("");
		return false;
	}

	/**
	 * Gets a complete description of a user by username
	 * @param cedula
	 * @param conn
	 * @return Usuario object
	 * */
	public Usuario getUsuario(String cedula,Connection conn) throws Exception {

		if (mostrarMensajes)
			System.out.println("MuaUtils - getUsuario: cedula = " + cedula);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		// Created up front so that a miss can be reported in errorFiltro; with a null or closed
		// connection it comes back with no fields set and no error.
		Usuario resultado = new Usuario();

		try {

			if (conn != null && !conn.isClosed()) {

				pstmt = conn.prepareStatement(MuaUtils.statements
						.getString("mua_usuario"));
				pstmt.setString(1, cedula);
				rst = pstmt.executeQuery();

				// Only the first matching row is copied, and columns are read by name through the
				// constants in Usuario, so the mua_usuario query must return columns with exactly
				// those labels.
				if (rst.next()) {
					resultado.setCommonName(rst.getString(Usuario.COMMON_NAME));
					resultado.setGivenName(rst.getString(Usuario.GIVEN_NAME));
					resultado.setSurName(rst.getString(Usuario.SUR_NAME));

					resultado.setUdeaSegundoNombre(rst
							.getString(Usuario.UDEA_SEGUNDO_NOMBRE));
					resultado.setUdeaSegundoApellido(rst
							.getString(Usuario.UDEA_SEGUNDO_APELLIDO));
					resultado.setDisplayName(rst.getString(Usuario.DISPLAY_NAME));
					resultado.setUdeaNumIdentificacion(rst
							.getString(Usuario.UDEA_NUM_IDENTIFICACION));
					resultado.setMail(rst.getString(Usuario.MAIL));

					resultado.setUniqueId(rst.getString(Usuario.UNIQUE_ID));
					resultado.setUdeaTipoDocumento(rst
							.getString(Usuario.UDEA_TIPO_DOCUMENTO));

					resultado.setUdeaFechaNacimiento(rst
							.getDate(Usuario.UDEA_FECHA_NACIMIENTO));

					// getInt returns 0 for a SQL NULL, so a missing code reads the same as code 0,
					// while the matching text columns stay null.
					resultado.setUdeaContinenteResid(rst
							.getInt(Usuario.UDEA_CONTINENTE_RESID));
					resultado.setUdeaContinenteResidTxt(rst
							.getString(Usuario.UDEA_CONTINENTE_RESID_TXT));

					resultado.setUdeaPaisResid(rst
							.getInt(Usuario.UDEA_PAIS_RESID));
					resultado.setUdeaPaisResidTxt(rst
							.getString(Usuario.UDEA_PAIS_RESID_TXT));
					resultado.setUdeaDepartamentoResid(rst
							.getInt(Usuario.UDEA_DEPARTAMENTO_RESID));
					resultado.setUdeaDepartamentoresidTxt(rst
							.getString(Usuario.UDEA_DEPARTAMENTO_RESID_TXT));

					resultado.setUdeaMunicipioResid(rst
							.getInt(Usuario.UDEA_MUNICIPIO_RESID));
					resultado.setUdeaMunicipioResidTxt(rst
							.getString(Usuario.UDEA_MUNICIPIO_RESID_TXT));

					resultado.setUdeaDireccionResid(rst
							.getString(Usuario.UDEA_DIRECCION_RESID));

					resultado.setUdeaTelefono1(rst
							.getString(Usuario.UDEA_TELEFONO1));
					resultado.setUdeaTelefono2(rst
							.getString(Usuario.UDEA_TELEFONO2));

				} else {
					// A missing user raises no exception; the caller must check errorFiltro to
					// tell it apart from a found user.
					resultado.setErrorFiltro("Usuario no encontrado");
				}
			}

		} catch (SQLException e) {
			resultado.setErrorFiltro(e.getMessage());
			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] SQLException"
					+ e.toString());
			throw e;
		} catch (Exception e) {
			resultado.setErrorFiltro(e.getMessage());
			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] Exception"
					+ e.toString());
			throw e;
		} finally {

			try {
				if (pstmt != null)
					pstmt.close();

			} catch (Exception e) {
				// A close failure after a successful read keeps the copied fields but writes the
				// close error's message into errorFiltro.
				resultado.setErrorFiltro(e.getMessage());
				e.printStackTrace();
				logger
						.error("[MuaUtils][usuario externo] SQLException - error cerrando el preparestatemente");

			}
		}

		return resultado;
	}
	/**
	 * Verifies if a user is registered in the OID Platform
	 * @param usuario username
	 * @param con
	 * @return String user login from OID
	 * */
	public String verificarUsuarioOid(String usuario,Connection con) throws Exception {

		if (mostrarMensajes)
			System.out
					.println("MuaUtils - verificarUsuarioOid: usuario = " + usuario);

		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays null when the connection is null or closed, or when no row matches.
		String resultado = null;

		try {
			
			if (mostrarMensajes)
				System.out.println(" busca grupos del usuario " + usuario);

			if (con != null && !con.isClosed()) {

				ps = con.prepareStatement(statements
						.getString("verificarUsuarioOid"));

				ps.setString(1, usuario);

				rs = ps.executeQuery();

				// Every row is read and each overwrites the previous one, so with several matches
				// the last row's value is returned.
				while (rs != null && rs.next()) {
					resultado = rs.getString(1);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] SQLException"
					+ e.toString());
			throw e;
		} catch (Exception e) {

			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] Exception" + e.toString());
			throw e;
		}

		finally {

			try {
				// Here the result set is closed as well, before its statement.
				if (rs != null)
					rs.close();

				if (ps != null)
					ps.close();

			} catch (Exception e) {
				e.printStackTrace();
				logger.error("[MuaUtils][usuario externo] SQLException - error cerrando el preparestatemente");
			}
		}

		return resultado;
	}
	/**
	 * Gets a role list of a user by application name
	 * @param usuario username
	 * @param conn
	 * @param aplicacion application name
	 * @return RolesAplicacion object with the application and roles of this user
	 * */
	public RolesAplicacion getRolesPorAplicacion(String usuario,
			String aplicacion,Connection conn) throws Exception {

		if (mostrarMensajes)
			System.out.println("MuaUtils - getRolesPorAplicacion: usuario = "
					+ usuario + " - aplicacion = " + aplicacion);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		// A null result means no query ran because the connection was null or closed; a query with
		// no matching rows still returns an object whose role list is empty.
		RolesAplicacion result = null;
		try {

			if (mostrarMensajes)
				System.out.println("Busca roles del usuario " + usuario
						+ " aplicacion " + aplicacion);

			if (conn != null && !conn.isClosed()) {

				pstmt = conn.prepareStatement(MuaUtils.statements
						.getString("roles_usuario"));
				// The application binds first and the user second; this order must match the
				// roles_usuario statement.
				pstmt.setString(1, aplicacion);
				pstmt.setString(2, usuario);

				rst = pstmt.executeQuery();

				result = new RolesAplicacion();
				result.setAplicationName(aplicacion);

				// Holds one String per row from the first column, in the order the query returns
				// them.
				List roles = new ArrayList();
				while (rst.next()) {
					roles.add(rst.getString(1));
					if (mostrarMensajes)
						System.out.println("rol: " + rst.getString(1));
				}
				result.setRoles(roles);
			}

		} catch (SQLException e) {
			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] SQLException"
					+ e.toString());
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("[MuaUtils][usuario externo] Exception" + e.toString());
			throw e;
		} finally {

			try {

				if (pstmt != null)
					pstmt.close();

			} catch (Exception e) {
				e.printStackTrace();
				logger
						.error("[MuaUtils][usuario externo] SQLException - error cerrando el preparestatemente");

			}
		}

		return result;
	}
	/**
	 * Gets a list of URL and the  access permission grouped by groups OID of a user
	 * @param userName username
	 * @param aplicacion application name
	 * @param grupos list groups and subgroups
	 * @param conn
	 * @return List urls list of access permission and URL grouped by groups OID  of a user
	 * */
	public List<UrlPermisoUsuario> getUrlsxGrupos(String userName,
			String aplicacion, List grupos,Connection conn) throws Exception {

		if (mostrarMensajes)
			System.out.println("MuaUtils - getUrlsxGrupos - userName: "
					+ userName + " - aplicacion = " + aplicacion);

		PreparedStatement pstmt = null;
		ResultSet rst = null;
		String strGrupos = "";
		List<UrlPermisoUsuario> listaUrls = new ArrayList<UrlPermisoUsuario>();

		try {

			if (!empty(grupos) && grupos.size() > 0) {

				Iterator it = grupos.iterator();

				while (it.hasNext()) {
					String grupo = (String) it.next();
					strGrupos += grupo + ";";
				}
			}

			if (mostrarMensajes)
				System.out.println(" - Grupos = " + strGrupos);

			// A null or empty userName returns an empty list without querying; a null connection
			// is only reported on the console and also returns the empty list.
			if (!empty(userName)) {

				if (conn != null) {

					pstmt = conn.prepareStatement(MuaUtils.statements
							.getString("urslxAplicacion"));

					// The application binds first and the user second, matching the statement
					// stored under the key urslxAplicacion.
					pstmt.setString(1, aplicacion);
					pstmt.setString(2, userName);
					rst = pstmt.executeQuery();

					// Each row becomes one UrlPermisoUsuario built from the permiso and url
					// columns by name; no rows gives an empty list.
					while (rst.next()) {

						UrlPermisoUsuario urlPermisoUsuario = new UrlPermisoUsuario();
						urlPermisoUsuario.setPermiso(rst.getString("permiso"));
						urlPermisoUsuario.setUrl(rst.getString("url"));

						listaUrls.add(urlPermisoUsuario);
					}

					if (mostrarMensajes)
						System.out.println("urls: " + listaUrls);

				} else
					System.out
							.println(" no se pudo realizar la conexión al mua ");
			}
		} catch (SQLException e) {
			logger.error("[MuaUtils][getUrlsxGrupos] SQLException - error ejecutando consultas de url x aplicacion en mua");
			throw e;
		} catch (Exception e) {
			logger.error("[MuaUtils][getUrlsxGrupos] UtilException - error: "
					+ e.toString());
			throw e;
		} finally {
			try {

				if (pstmt != null)
					pstmt.close();

			} catch (SQLException e) {
				logger.error("[MuaUtils][getUrlsxGrupos] SQLException - error cerrando el preparestatemente y las conecciones con el Mua");
				// A failure while closing makes the method return null instead of the collected
				// URLs; an error of the query itself still reaches the caller.
				listaUrls = null;
			}
		}

		return listaUrls;
	}
	
	/***
	 * Gets a session cookie duration timeout
	 * @param conn
	 * @return Integer session cookie duration timeout
	 * */
	public Integer getDuracionCoookie(Connection conn)
	throws Exception {

if (mostrarMensajes)
	System.out.println("MuaUtils - getDuracionCoookie");

// Starts at 0, so a query with no rows returns 0; with several rows the last row's first column
// wins, and getInt also turns SQL NULL into 0.
Integer retorno = 0;
PreparedStatement pstmt = null;
ResultSet rst = null;

try {

	// The inner try logs and rethrows, and the outer try only attaches the finally that closes the
	// statement.
	try {

		// No connection check is made here, so a null conn ends in a NullPointerException that the
		// inner catch logs and rethrows.
		pstmt = conn.prepareStatement(MuaUtils.statements
				.getString("duracionCookie"));

		rst = pstmt.executeQuery();

		while (rst.next()) {
			retorno = rst.getInt(1);
		}

	} catch (SQLException e) {
		logger.error("[MuaUtils][getDuracionCoookie] SQLException - error ejecutando consultas tiempo de cookei en mua");
		throw e;
	} catch (Exception e) {
		logger
				.error("[MuaUtils][getDuracionCoookie] Exception - error: "
						+ e.toString());
		throw e;
	}
} finally {
	try {

		if (pstmt != null)
			pstmt.close();

	} catch (SQLException e) {
		logger.error("[MuaUtils][getUrlsxGrupos] SQLException - error cerrando el preparestatemente y las conecciones con el Mua");
		// A failure while closing turns the result into 0; an error of the query itself still
		// reaches the caller.
		retorno = 0;
	}
}

return retorno;
}
	
	/**
	 * Runs verificarUsuarioOid, getGrupos, getUsuario and getRolesPorAplicacion in turn on one
	 * connection from Conection.getConection, printing each result.
	 */
	public static void main(String[] args) {
		Connection con = null;
		MuaUtils muaUtil = new MuaUtils();
		String listaGrupos = "";
		
		try {
		    	con = Conection.getConection("Pruebas");
			System.out.println(muaUtil.verificarUsuarioOid("10000001",con));

			List grupos = muaUtil.getGrupos("usuario.prueba",con);
			System.out.println(grupos.toString());
			
			// Turns the list's toString form into a semicolon list: "[A, B]" becomes "[A; B]",
			// then "[A;B]", then "A;B"; spaces inside group names are removed too.
			listaGrupos = grupos.toString().replaceAll(",", ";").replaceAll(" ", "").replace("[", "").replace("]", "");
			
			System.out.println("Grupos: " + listaGrupos);
			Usuario datos = muaUtil.getUsuario("usuaria.demo",con);
			

			System.out.println(datos.getCommonName());
			System.out.println(datos.getDisplayName());
			System.out.println(datos.getGivenName());
			System.out.println(datos.getMail());
			System.out.println(datos.getSurName());
			
			System.out.println(datos.getUdeaContinenteResid());
			System.out.println(datos.getUdeaContinenteResidTxt());
			System.out.println(datos.getUdeaDepartamentoResid());
			System.out.println(datos.getUdeaDepartamentoresidTxt());
			
			System.out.println(datos.getUdeaDireccionResid());
			System.out.println(datos.getUdeaFechaNacimiento());
			System.out.println(datos.getUdeaMunicipioResid());
			System.out.println(datos.getUdeaMunicipioResidTxt());
			System.out.println(datos.getUdeaPaisResid());
			System.out.println(datos.getUdeaPaisResidTxt());
			
			System.out.println(datos.getUdeaSegundoApellido());
			System.out.println(datos.getUdeaSegundoNombre());
			System.out.println(datos.getUdeaTelefono1());
			System.out.println(datos.getUdeaTelefono2());
			System.out.println(datos.getUdeaTipoDocumento());
					
			
			RolesAplicacion result = muaUtil.getRolesPorAplicacion("usuario.prueba", "SIBE",con);
			
			// roles is read as a field, which works because it has package access and both classes
			// share a package.
			if(result.roles != null){
				
				System.out.println("Roles -------------------------INICIO");
				
				for (Object rol : result.roles) {
					System.out.println("Rol : " + rol);	
				}
				
				System.out.println("Roles -------------------------FIN");
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			try {
			    // Closed only here, after every call, because each query method closes just its
			    // own statement.
			    if (con != null && !con.isClosed()) {
				con.close();
			    }
			} catch (SQLException e) {
			    logger
					    .error("[MuaUtils][ConsultarUrls] SQLException - error cerrando la conexión");
			}	
		}
	}

}
