/*
 * Guards each request of a web application: it finds the user from the container's remote user or,
 * when configured, a user_name cookie, loads that user's type, groups, roles and permitted URLs
 * from the database into a per-session data map, and then either redirects or passes the request
 * down the chain. init turns filter parameters into exclusion lists and must run before doFilter.
 * Within doFilter one JDBC connection is opened per request and closed in the finally block. Query
 * results are cached in the session map so later requests skip them, and the map is written back
 * to the session only when the request reaches the chain.
 */
package co.edu.udea.oid.security.filter;

import co.edu.udea.apoyo_tecnico.controlador.SessionManagerCommon;
import co.edu.udea.apoyo_tecnico.exception.SessionManagerException;
import co.edu.udea.oid.dao.Conection;
import co.edu.udea.oid.dto.UrlPermisoUsuario;
import co.edu.udea.oid.dto.Usuario;
import co.edu.udea.oid.model.UserDataManager;
import co.edu.udea.oid.security.utils.ConstantesStatic;
import co.edu.udea.oid.security.utils.MuaUtils;
import co.edu.udea.oid.security.utils.PropertiesHelper;
import co.edu.udea.oid.security.utils.RolesAplicacion;
import co.edu.udea.oid.security.utils.SSOUtilities;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * One instance serves all requests, so doFilter keeps its per-request state in locals and only
 * reads the fields set by init; session lookup, creation and sync come from SessionManagerCommon.
 */
public class SSOFilter extends SessionManagerCommon implements Filter,
		Serializable {
	private static final long serialVersionUID = 6515192621411333296L;
	/**
	 * Debug switch: when true, each step prints to standard output; with false nothing is printed.
	 */
	boolean mostrarMensajes = false;
	private FilterConfig filterConfig = null;
	/**
	 * Suffixes or prefixes that mark a resource as excluded from the URL permission check; init
	 * always fills it, so doFilter fails if init has not run.
	 */
	private String[] resourceExcludes;
	/**
	 * Prefixes or suffixes for which a denied or anonymous request is not redirected; stays null
	 * when the noexit-resources parameter is absent, which leaves every request redirectable.
	 */
	private String[] resourceExcludesNoExit = null;
	static final Logger logger = Logger.getLogger(SSOFilter.class);
	PropertiesHelper prop = PropertiesHelper.getInstance();
	/**
	 * Holds the paginaError and paginaUsuarioNoAutorizado keys used as redirect targets.
	 */
	ResourceBundle propSetting = ResourceBundle
			.getBundle("setting", Locale.getDefault());
	/**
	 * Only the value "cookie" (any case) enables the user_name cookie fallback in validarUsuario.
	 */
	String userSource = null;
	/**
	 * Passed to Conection.getConection to choose the database connection for each request.
	 */
	String tipoConexion = null;

	public void init(FilterConfig filterConfig) throws ServletException {
		if (mostrarMensajes) {
			System.out.println("Entro al filtro " + (new Date()));
		}
		// Both lists are comma separated; split is done by SSOUtilities.split.
		String excludes = filterConfig.getInitParameter("exclude-resources");
		String excludesNoExit = filterConfig
				.getInitParameter("noexit-resources");
		/********** Se obtienen los parametros **************/
		userSource = filterConfig.getInitParameter("usersource");
		tipoConexion = filterConfig.getInitParameter("tipoconexion");

		if (excludesNoExit != null) {
			resourceExcludesNoExit = SSOUtilities.split(excludesNoExit, ",");
		}

		if (excludes != null) {
			if (mostrarMensajes) {
				System.out.println("se aplican los exclude: " + excludes);
			}
			// Image and stylesheet suffixes are always appended, so for example a request ending
			// in .png is excluded even when the parameter lists only other entries.
			excludes = excludes + ",.jpeg,.png,.gif,.css,.jpg,.bmp";
			resourceExcludes = SSOUtilities.split(excludes, ",");
		} else {
			resourceExcludes = new String[] { ".jpeg", ".png", ".gif", ".css",
					".jpg", ".bmp" };
			if (mostrarMensajes) {
				System.out.println("la aplicacion no tiene excludes ");
			}
		}

		this.filterConfig = filterConfig;
	}

	/**
	 * Decision path: excluded or identified requests go on to user loading; an identified user on
	 * a non-excluded URL is checked against the application's URL permissions; a request with no
	 * user and not excluded is sent to the error page unless it matches a no-exit entry.
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		Connection con = null;
		HttpServletRequest httpServletRequest = (HttpServletRequest) request;
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		if (mostrarMensajes) {
			System.out.println("/*** doFilter ******/");
		}
		String requestURL = httpServletRequest.getRequestURL().toString();
		String context = httpServletRequest.getContextPath();
		// The URI is lower-cased and stripped of the context path, so "/App/img/Logo.PNG" under
		// context "/App" becomes "/img/logo.png"; configured entries are not lower-cased, so they
		// must be written in lower case to match.
		String uri = httpServletRequest.getRequestURI().toLowerCase()
				.substring(context.length());
		if (mostrarMensajes) {
			System.out.println("Entro a la url " + requestURL);
		}

		if (mostrarMensajes) {
			System.out.println("Url que llama al filtro: " + requestURL);
		}
		boolean exclude = false;
		boolean salir = true;

		// An entry matches at either end of the URI, so ".css" catches any stylesheet and
		// "/public" catches a whole folder.
		for (int i = 0; i < resourceExcludes.length; i++) {
			if (uri.endsWith(resourceExcludes[i])
					|| uri.startsWith(resourceExcludes[i])) {
				exclude = true;
				if (mostrarMensajes) {
					System.out.println("el componente esta en los exclude");
				}
				break;
			}
		}
		if ((resourceExcludesNoExit != null)
				&& (resourceExcludesNoExit.length > 0)) {
			// A match here only disables redirects; the permission check itself still runs.
			for (int i = 0; i < resourceExcludesNoExit.length; i++) {
				if (uri.startsWith(resourceExcludesNoExit[i])
						|| uri.endsWith(resourceExcludesNoExit[i])) {
					salir = false;
					break;
				}
			}

		}

		if (mostrarMensajes) {
			System.out.println("/*** doFilter MuaUtils ******/");
		}
		HttpSession sesion = obtenerSesion(httpServletRequest);
		String parametros = httpServletRequest.getQueryString();
		// The query string is appended so URL matching below sees the full address; the permission
		// check uses this to tell the path from the parameters.
		if ((parametros != null) && (!parametros.trim().equalsIgnoreCase(""))) {
			requestURL = requestURL + "?" + parametros.trim();
		}
		// The map is filled in place during the request and stored back by setObjectUserData at
		// the end; the early redirect returns skip that store.
		Map<String, Object> usuarioSesion = UserDataManager
				.initObjectUserData(sesion);
		// Los roles son los de la sesion: el filtro lo comparten todos los usuarios
		List rolesPorAplicacion = (List) UserDataManager.getAttributeUserData(
				usuarioSesion, ConstantesStatic.VARIABLE_SESION_ROLES_APLICACION);
		if (rolesPorAplicacion == null) {
			rolesPorAplicacion = new ArrayList();
		}
		MuaUtils muaUtil = new MuaUtils();

		String userName = null;
		if (mostrarMensajes) {
			System.out.println("::::::getUserPrincipal: "
					+ httpServletRequest.getUserPrincipal());
			System.out.println("::::::getRemoteUser: "
					+ httpServletRequest.getRemoteUser());
		}
		// The container's remote user wins; the cookie is consulted only when that is null or
		// blank.
		userName = validarUsuario(httpServletRequest.getRemoteUser(),
				httpServletRequest);

		if (mostrarMensajes) {
			System.out.println("Usuario en cookie : " + userName);
		}
		boolean crearVariable = false;
		Integer duracionCookie = null;
		try {
			// Every failure inside this try, including the missing-connection case, leaves as a
			// ServletException, and the finally block closes the connection on all paths,
			// redirects included.
			con = Conection.getConection(tipoConexion);

			if (null == con) {
				throw (new ServletException(
						"Error cargando la confirguracion a la Base de datos: "));
			}

			// Errors while reading the cookie duration are only logged, so the request continues
			// with duracionCookie possibly null, in which case ampliarTiempoCookie does nothing.
			try {

				// Se obtiene la duracion que tendrá la cookie

				if (mostrarMensajes) {
					System.out.println("/*** duracionCookie:  ******/");
				}
				if (sesion == null) {
					if (mostrarMensajes) {
						System.out.println("/*** la sesion no existe  ******/");
					}
					crearVariable = true;
				} else {
					if (mostrarMensajes) {
						System.out.println("/*** la sesion si existe  ******/");
					}

					if (mostrarMensajes) {
						System.out
								.println("/*** VARIABLE_SESION_DURACION_COOKIE: "
										+ ConstantesStatic.VARIABLE_SESION_DURACION_COOKIE
										+ "  ******/");
					}
					// The duration is queried from the database only when the session map lacks
					// it, and cached only when the result is non-null and non-zero, so a zero
					// result is queried again on the next request.
					duracionCookie = (Integer) UserDataManager.getAttributeUserData(
							usuarioSesion,
							ConstantesStatic.VARIABLE_SESION_DURACION_COOKIE);

					if (duracionCookie == null) {
						if (mostrarMensajes) {
							System.out
									.println("/*** la variable de sesion no existe  ******/");
						}
						duracionCookie = muaUtil.getDuracionCoookie(con);
						if ((duracionCookie != null) && (duracionCookie.intValue() != 0)) {
							crearVariable = true;
							UserDataManager.putAttributeUserData(usuarioSesion,
									ConstantesStatic.VARIABLE_SESION_DURACION_COOKIE,
									duracionCookie);
						}
					} else {
						if (mostrarMensajes) {
							System.out
									.println("/*** la variable de sesion si existe  ******/");
						}
					}
				}
				if (crearVariable) {
					UserDataManager.putAttributeUserData(usuarioSesion,
							ConstantesStatic.VARIABLE_SESION_DURACION_COOKIE,
							duracionCookie);
				} else {
					UserDataManager.putAttributeUserData(usuarioSesion,
							ConstantesStatic.VARIABLE_SESION_DURACION_COOKIE,
							duracionCookie);
				}

			} catch (Exception e) {
				if (mostrarMensajes) {
					System.out
							.println("/*** Error cargando duración de la cookie:  ******/"
									+ e.toString());
				}
				logger.error("Error cargando duración de la cookie: ", e);

			}

			if (mostrarMensajes) {
				System.out
						.println("/*** antes de exclude && empty(userName ******/");
			}
			// Reached when the resource is excluded or a user name is known; an excluded request
			// with no user only gets its session data cleared.
			if (exclude || !empty(userName)) {
				if (!empty(userName)) {
					if (mostrarMensajes) {
						System.out.println("usuario en cookie = " + userName);
					}
					if (mostrarMensajes) {
						System.out.println("/*** antes de InitialDirContext ******/");
					}
					try {

					
						try {
							String tipoUsuarioOID = null;
							String usuarioActual;
							if (mostrarMensajes) {
								System.out
										.println("/*** antes de usuarioActual ******/");
							}
							usuarioActual = (String) UserDataManager
									.getAttributeUserData(
											usuarioSesion,
											ConstantesStatic.VARIABLE_SESION_ID_USUARIO);
							if (mostrarMensajes) {
								System.out
										.println("/*** despues de usuarioActual ******/");
							}
							// When the session was built for another user, all cached data is
							// discarded so that user's type, groups, roles and URLs are not
							// reused; usuarioActual is then set to null.
							if ((!empty(usuarioActual))
									&& (!userName.equalsIgnoreCase(usuarioActual))) {
								if (mostrarMensajes) {
									System.out
											.println("/*** vamos a limpiar la sesion ******/");
								}
								UserDataManager.removeObjectUserData(sesion);
								usuarioSesion = UserDataManager
										.initObjectUserData(sesion);
								rolesPorAplicacion = new ArrayList();
								usuarioActual = null;
							}

							try {

								if (mostrarMensajes) {
									System.out
											.println("/*** antes de "
													+ ConstantesStatic.VARIABLE_SESION_TIPO_USUARIO_OID
													+ " ******/");
								}
								// Se obtiene el tipo de usuario OID
								tipoUsuarioOID = (String) UserDataManager
										.getAttributeUserData(
												usuarioSesion,
												ConstantesStatic.VARIABLE_SESION_TIPO_USUARIO_OID);
								// The user type is cached after the first lookup; failures here
								// are wrapped and abort the request.
								if (empty(tipoUsuarioOID)) {
									if (mostrarMensajes) {
										System.out
												.println("/*** vamos por true ******/");
									}
									tipoUsuarioOID = muaUtil
											.verificarUsuarioOid(userName, con);
									if (mostrarMensajes) {
										System.out
												.println("/*** tipoUsuario: "
														+ tipoUsuarioOID
														+ " ******/");
									}
									UserDataManager
											.putAttributeUserData(
													usuarioSesion,
													ConstantesStatic.VARIABLE_SESION_TIPO_USUARIO_OID,
													tipoUsuarioOID);
								}
							} catch (Exception e) {
								if (mostrarMensajes) {
									System.out
											.println("/*** error en try : "
													+ e.toString() + " ******/");
								}
								throw new ServletException(e);
							}

							if (mostrarMensajes) {
								System.out
										.println("/*** antes de tipoUsuario != null ******/");
							}

							// A null type means verificarUsuarioOid did not recognise the user;
							// the else branch clears the session data and lets the request through
							// without a permission check.
							if (tipoUsuarioOID != null) {

								if (mostrarMensajes) {
									System.out
											.println("/*** vamos por true ******/");
								}
								List<String> grupos = null;
								grupos = (List<String>) UserDataManager
										.getAttributeUserData(
												usuarioSesion,
												ConstantesStatic.VARIABLE_SESION_GRUPOS_APLICACION);
								// empty treats only null as missing for a list, so a cached empty
								// group list is kept and not queried again; users of type "OID"
								// get their groups from the database, all others get the single
								// group "UsuarioExterno".
								if (empty(grupos)) {
									if (tipoUsuarioOID.equalsIgnoreCase("OID")) {
										grupos = muaUtil.getGrupos(userName,
												con);
									} else {
										grupos = new ArrayList<String>();
										grupos.add("UsuarioExterno");
									}
									UserDataManager
											.putAttributeUserData(
													usuarioSesion,
													ConstantesStatic.VARIABLE_SESION_GRUPOS_APLICACION,
													grupos);
								}
								if (mostrarMensajes) {
									System.out
											.println("Grupos del usuario en el mua: ");
								}
								if (mostrarMensajes) {
									System.out.println(grupos);
								}
								// The aplicacion parameter keys the cached roles and URLs; roles
								// already cached for it are matched case-insensitively by
								// application name.
								String aplicacion = filterConfig
										.getInitParameter("aplicacion");
								boolean esAplicacion = false;
								if ((aplicacion != null)
										&& (!"".equalsIgnoreCase(aplicacion))) {
									esAplicacion = true;
								}
								if (mostrarMensajes) {
									System.out.println("esAplicacion: ");
								}

								if (mostrarMensajes) {
									System.out.println("Va a consultar los roles ");
								}
								boolean registrado = false;
								if (rolesPorAplicacion != null) {
									for (int i = 0; i < rolesPorAplicacion
											.size(); i++) {
										if (((RolesAplicacion) rolesPorAplicacion
												.get(i)).getAplicationName()
												.equalsIgnoreCase(aplicacion)) {
											if (mostrarMensajes) {
												System.out
														.println(" roles ya estan  registrados");
											}
											if (mostrarMensajes) {
												System.out
														.println(" roles: "
																+ (rolesPorAplicacion
																		.get(i)));
											}
											registrado = true;
										}
									}
								}

								// Roles are fetched once per application and appended only when
								// the query returns an object.
								if (!registrado) {
									if (mostrarMensajes) {
										System.out
												.println("No estan registrados los roles ");
									}
									RolesAplicacion ra = muaUtil
											.getRolesPorAplicacion(userName,
													aplicacion, con);
									if (ra != null) {
										rolesPorAplicacion.add(ra);
									}
								}

								// Excluded resources skip the URL check and only have the cookie
								// lifetime extended.
								if (exclude) {

									ampliarTiempoCookie(
											httpServletRequest,
											httpServletResponse, duracionCookie);
								} else {

									boolean esAutorizado = false;
									if (!esAutorizado) {
										Map urlsAplicaciones = (HashMap) UserDataManager
												.getAttributeUserData(
														usuarioSesion,
														ConstantesStatic.VARIABLE_SESION_URLS_APLICACION);
										// URLs are cached per application in one map; the list is
										// fetched again when missing or empty, with the
										// application name upper-cased for the query while the map
										// key keeps the configured case.
										if (empty(urlsAplicaciones)) {
											urlsAplicaciones = new HashMap();
											UserDataManager
													.putAttributeUserData(
															usuarioSesion,
															ConstantesStatic.VARIABLE_SESION_URLS_APLICACION,
															urlsAplicaciones);
										}
										List<UrlPermisoUsuario> urls = null;
										if ((empty(urlsAplicaciones
												.get(aplicacion)))
												|| (((List) urlsAplicaciones
														.get(aplicacion))
														.size() == 0)) {

											urlsAplicaciones
													.put(aplicacion,
															muaUtil.getUrlsxGrupos(
																	userName,
																	aplicacion
																			.toUpperCase(),
																	grupos, con));
										}
										if (mostrarMensajes) {
											System.out
													.println("URL a verificar = "
															+ requestURL);
										}
										if (mostrarMensajes) {
											System.out
													.println("URLs de la aplicacion = "
															+ urlsAplicaciones);
										}
										urls = (List<UrlPermisoUsuario>) urlsAplicaciones
												.get(aplicacion);
										boolean existe = false;
										// The first registered URL that matches decides: existe
										// becomes true and esAutorizado depends only on its
										// permiso being "S".
										if ((!empty(urls)) && (urls.size() > 0)) {
											if (mostrarMensajes) {
												System.out
														.println("va a verificar si tiene permiso con la url");
											}
											Iterator<UrlPermisoUsuario> it = urls
													.iterator();
											while ((it.hasNext())
													&& (!esAutorizado)) {
												UrlPermisoUsuario urlPermisoUsuario = it
														.next();
												// solo cuenta si la url registrada empieza antes de los parametros
												int posicion = requestURL
														.indexOf(urlPermisoUsuario
																.getUrl());
												if (((posicion >= 0) && (posicion < httpServletRequest
														.getRequestURL().length()))
														|| (urlPermisoUsuario
																.getUrl()
																.indexOf(
																		requestURL) >= 0)) {

													existe = true;
													if (urlPermisoUsuario
															.getPermiso()
															.equalsIgnoreCase(
																	"S")) {
														esAutorizado = true;
													}
													break;
												}
											}
										}

										if (mostrarMensajes) {
											System.out
													.println("Es autorizado: "
															+ esAutorizado);
										}
										// The cache is stored back when access is granted or the
										// URL is not registered.
										if ((esAutorizado) || (!existe)) {

											UserDataManager
													.putAttributeUserData(
															usuarioSesion,
															ConstantesStatic.VARIABLE_SESION_URLS_APLICACION,
															urlsAplicaciones);
										}
										// Only a registered URL without "S" is denied;
										// unregistered URLs pass. A denied request is redirected
										// when salir is true, and when salir is false it continues
										// without a cookie extension.
										if ((!esAutorizado) && (existe)) {
											if (salir) {
												redirect(
														httpServletRequest,
														httpServletResponse,
														propSetting
																.getString("paginaUsuarioNoAutorizado"));
												return;
											}
										} else {
											ampliarTiempoCookie(
													httpServletRequest,
													httpServletResponse, duracionCookie);
										}
									}
								}

								// establecemos los datos del usuario
								UserDataManager
										.putAttributeUserData(
												usuarioSesion,
												ConstantesStatic.VARIABLE_SESION_ID_USUARIO,
												userName);
								// The request's user name and the roles list are stored before the
								// profile is loaded.
								UserDataManager
										.putAttributeUserData(
												usuarioSesion,
												ConstantesStatic.VARIABLE_SESION_ROLES_APLICACION,
												rolesPorAplicacion);

								if (mostrarMensajes) {
									System.out
											.println("/***** userName.equalsIgnoreCase ****/");
								}
								Usuario usuario = null;
								// si la sesión fue seteadad con otro usuario
								// la eliminamos para que se vuelva a setea el usuario
								if ((!empty(usuarioActual))
										&& (!userName
												.equalsIgnoreCase(usuarioActual))) {
									if (mostrarMensajes) {
										System.out
												.println("/*** vamos a limpiar la sesion ******/");
									}
									UserDataManager.removeObjectUserData(sesion);
									usuarioSesion = UserDataManager
											.initObjectUserData(sesion);
									rolesPorAplicacion = new ArrayList();
								} else {
									if (mostrarMensajes) {
										System.out
												.println("/***** UserNAme: ****/ "
														+ userName);
									}
									usuario = muaUtil.getUsuario(userName, con);
									setAttributesUserData(usuarioSesion,
											usuario);
									if (mostrarMensajes) {
										System.out
												.println("/***** termino de setear la sesion ****/ "
														+ userName);
									}
								}

							} else {
								// Unknown user type: data is cleared and roles reset, with no
								// redirect.
								UserDataManager.removeObjectUserData(sesion);
								usuarioSesion = UserDataManager
										.initObjectUserData(sesion);
								rolesPorAplicacion = new ArrayList();
							}
						} catch (SessionManagerException e) {
							e.printStackTrace();
							throw new ServletException(e);
						} catch (Exception e) {
							e.printStackTrace();
							throw new ServletException(e);
						}
					} catch (Throwable e) {
							throw e;
					}
				} else {

					// Excluded resource and no user: start from an empty data map and continue.
					UserDataManager.removeObjectUserData(sesion);
					usuarioSesion = UserDataManager.initObjectUserData(sesion);
					rolesPorAplicacion = new ArrayList();
				}
			} else {

				if (mostrarMensajes) {
					System.out.println("no hay usuario en la cookie");
				}
				try {
					// No user on a protected resource: session data is cleared first; the message
					// goes straight into the HttpSession attribute "mensaje", not into the data
					// map, so the error page can read it.
					UserDataManager.removeObjectUserData(sesion);
					usuarioSesion = UserDataManager.initObjectUserData(sesion);
					rolesPorAplicacion = new ArrayList();
					// When salir is false, the anonymous request continues down the chain with the
					// cleared data.
					if (salir) {
						sesion.setAttribute("mensaje",
								"No hay un usuario autenticado en la sesión, por favor autentíquese a través del portal de la UniEjemplo");
						redirect(httpServletRequest, httpServletResponse,
								propSetting.getString("paginaError"));
						return;
					}
				} catch (SessionManagerException e) {
					logger.error("Error eliminando datos de sesion: ", e);
					throw new ServletException(e);
				} catch (Exception e) {
					logger.error("Error eliminando datos de sesion: ", e);
					throw new ServletException(e);
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}

		finally {
			try {
				// The connection is closed only if it is still open; a close error is logged and
				// not rethrown.
				if ((con != null) && (!con.isClosed())) {
					con.close();
				}
			} catch (SQLException e) {
				logger.error("[MuaUtils][ConsultarUrls] SQLException - error cerrando la conexión");
			}
		}
		if (mostrarMensajes) {
			System.out.println("/***** termino el filtro ****/ ");
		}

		// Stores whichever data map is current, including a fresh one after a clear, then calls
		// the inherited sync before passing the request on.
		UserDataManager.setObjectUserData(sesion, usuarioSesion);

		sync(httpServletRequest);
		chain.doFilter(request, response);
	}

	/**
	 * All cookies go into a table by name, so with repeated names the last one wins; the lookup of
	 * "user_name" is case-sensitive, and the value is returned as a string, or null when the
	 * cookie is absent.
	 */
	private static String userInCookie(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		Hashtable cookieTable = new Hashtable();
		if (cookies != null) {
			for (int i = 0; i < cookies.length; i++) {
				cookieTable.put(cookies[i].getName(), cookies[i].getValue());
			}
		}
		String username = null;
		if (cookieTable.containsKey("user_name")) {
			username = "" + cookieTable.get("user_name");
		}
		return username;
	}

	/**
	 * Renews the user_name cookie, matched case-insensitively, by re-sending it with a new max
	 * age; duracion is in minutes, so 30 gives 1800 seconds. A null or non-positive duration, or
	 * no cookies, leaves it untouched, and only the first match is sent.
	 */
	private static void ampliarTiempoCookie(HttpServletRequest request,
			HttpServletResponse response, Integer duracion) {
		if ((duracion != null) && (duracion.intValue() > 0)) {

			Cookie[] cookies = request.getCookies();

			if (cookies != null) {
				for (int i = 0; i < cookies.length; i++) {
					if (cookies[i].getName().equalsIgnoreCase("user_name")) {
						cookies[i].setMaxAge(60 * duracion.intValue());
						response.addCookie(cookies[i]);
						return;
					}
				}
			}
		}
	}

	/**
	 * Only null or the empty string count as empty; an empty collection or map is not empty, which
	 * is why callers also check size.
	 */
	private boolean empty(Object objeto) {
		if (objeto == null) {
			return true;
		}
		if ((objeto instanceof String)) {
			return objeto.equals("");
		}
		return false;
	}

	/**
	 * Drops the configuration; the exclusion lists and other fields stay as they are.
	 */
	public void destroy() {
		filterConfig = null;
	}

	/**
	 * Uses the current session and asks getNewSession for one only when getCurrentSession returns
	 * null.
	 */
	private HttpSession obtenerSesion(HttpServletRequest request) {
		HttpSession sesion = getCurrentSession(request);
		if (null == sesion) {
			sesion = getNewSession(request);
		}
		return sesion;
	}

	/**
	 * The cookie fallback applies only when the given name is null or blank and userSource is
	 * "cookie"; otherwise the name is returned unchanged, possibly null.
	 */
	private String validarUsuario(String userName, HttpServletRequest request) {
		if (((userName == null) || (userName.trim().equalsIgnoreCase("")))
				&& (userSource != null)
				&& (userSource.equalsIgnoreCase("cookie"))) {
			userName = userInCookie(request);
		}

		return userName;
	}

	

	/**
	 * Copia los datos del usuario en el mapa de datos de la sesion.
	 * 
	 * @param userData
	 * @param user
	 */
	private void setAttributesUserData(Map<String, Object> userData, Usuario user) {
		// The stored user id is replaced by the profile's common name, overwriting the request
		// user name stored earlier.
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_ID_USUARIO,
				user.getCommonName());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_CEDULA_USUARIO,
				user.getUdeaNumIdentificacion());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_NOMBRE_COMPLETO_USUARIO,
				user.getDisplayName());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_EMAIL_USUARIO, user.getMail());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_PRIMER_NOMBRE_USUARIO,
				user.getGivenName());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_SEGUNDO_NOMBRE_USUARIO,
				user.getUdeaSegundoNombre());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_PRIMER_APELLIDO_USUARIO,
				user.getSurName());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_SEGUNDO_APELLIDO_USUARIO,
				user.getUdeaSegundoApellido());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_TIPO_DOCUMENTO_USUARIO,
				user.getUdeaTipoDocumento());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_CONTINENTE_RESIDENCIA_ID,
				user.getUdeaContinenteResid());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_CONTINENTE_RESIDENCIA_NOMBRE,
				user.getUdeaContinenteResidTxt());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_DEPARTAMENTO_RESIDENCIA_ID,
				user.getUdeaDepartamentoResid());
		UserDataManager.putAttributeUserData(
				userData,
				ConstantesStatic.VARIABLE_SESION_DEPARTAMENTO_RESIDENCIA_NOMBRE,
				user.getUdeaDepartamentoresidTxt());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_DIRECCION_RESIDENCIA,
				user.getUdeaDireccionResid());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_FECHA_NACIMIENTO,
				user.getUdeaFechaNacimiento());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_MUNICIPIO_RESIDENCIA_ID,
				user.getUdeaMunicipioResid());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_MUNICIPIO_RESIDENCIA_NOMBRE,
				user.getUdeaMunicipioResidTxt());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_PAIS_RESIDENCIA_ID,
				user.getUdeaPaisResid());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_PAIS_RESIDENCIA_NOMBRE,
				user.getUdeaPaisResidTxt());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_TELEFONO1,
				user.getUdeaTelefono1());
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_TELEFONO2,
				user.getUdeaTelefono2());
		// The profile's filter error value is copied too, so pages can read it from the same data
		// map.
		UserDataManager.putAttributeUserData(userData,
				ConstantesStatic.VARIABLE_SESION_ERROR_FILTRO,
				user.getErrorFiltro());

	}

}
