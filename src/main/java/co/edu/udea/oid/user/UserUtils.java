package co.edu.udea.oid.user;

import co.edu.udea.oid.dao.datosconexion.OidDatosConexion;
import co.edu.udea.oid.dao.datosconexion.OidDatosConexionDAO;
import co.edu.udea.oid.security.utils.PropertiesHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

import oracle.ldap.util.Group;
import oracle.ldap.util.PropertySet;
import oracle.ldap.util.PropertySetCollection;
import oracle.ldap.util.RootOracleContext;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.User;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.ldap.util.jndi.ConnectionUtil;

import org.apache.log4j.Logger;

/**
 * Este clase ofrece una serie de métodos para realizar búsquedas en el árbol LDAP de oid.
 * 
 */
public  class UserUtils {	
	static final Logger logger = Logger.getLogger(UserUtils.class);
	/**Instancia de la clase*/
	private static  UserUtils pmInstance;
	/**Instancia de la clase*/
	private static UserUtils pmInstance_param;
	
	private HashMap userUtilsMap;

	private InitialDirContext ctx = null ;
	/**
	 * 	Conjunto de atributos de los usuarios.<br>
	 * 	Por default contiene los siguientes atributos:<br>
	 * <pre>
	 * 	uid
	 * 	cn
	 * 	givenname
	 * 	sn
	 * 	displayname
	 * 	udeatipoidentificacion
	 * 	udeanumidentificacion
	 * 	udeanaturaleza 
	 * 	udeadependencia
	 * 	udeacentrocostos       
	 * 	postaladdress 
	 * 	telephonenumber        
	 * 	mobile        		 
	 * 	mail             
	 * 	c                
	 * 	st                        		 
	 * 	l                
	 * 	mailalternateaddress     
	 * 	udeaprograma                     
	 * 	udeaprogramaegresado          
	 * 	udeasede                       
	 * 	manager                          
	 * 	udeagenero                    
	 * 	title                            
	 * 	orclisenabled                     
	 * 	udeatipovinculacion              
	 * 	udeaunidadacademica              
	 * 	udeaubicacion                     
	 * 	udeatelefonooficina              
	 * 	udeasegundoapellido              
	 * 	udeaadmitidopregrado             
	 * 	udeaadmitidopostgrado            
	 * 	udeafechavenceusuario            
	 * 	udeasegundonombre                
	 * 	udeaempresa                     
	 * 	udeahuelladigital                
	 * 	udeagrupo
	 * 	userpassword 
	 * 	
	 * </pre>
	 * 
	 * 
	 */
	public static final String[] strUserAttributes= new String[] { "uid",		 
		"cn",	
		"givenname",	
		"sn",	
		"displayname",	
		"udeatipoidentificacion",	
		"udeanumidentificacion",	
		"udeanaturaleza", 
		"udeadependencia",	
		"udeacentrocostos",       
		"postaladdress", 
		"telephonenumber",        
		"mobile",        		 
		"mail",             
		"c",                  
		"st",                        		 
		"l",                
		"mailalternateaddress",     
		"udeaprograma",                     
		"udeaprogramaegresado", 		         
		"udeasede",                       
		"manager",                          
		"udeagenero",                    
		"title",                            
		"orclisenabled",                     
		"udeatipovinculacion",              
		"udeaunidadacademica",              
		"udeaubicacion",                     
		"udeatelefonooficina",              
		"udeasegundoapellido",              
		"udeaadmitidopregrado",             
		"udeaadmitidopostgrado",            
		"udeafechavenceusuario",            
		"udeasegundonombre",                
		"udeaempresa",                     
		"udeahuelladigital",                
		"udeagrupo",
		"userpassword",
		}; 
	
	private String ldapHost ;
	private String ldapPort ;
	private String appEntityDN ;
	private String appEntityPass ;
	
	 /**
	 * Establece el host del ldap
	 * @param ldapHost	nombre del host
	 */
	private void setLdapHost(String ldapHost) {
		this.ldapHost = ldapHost;
	}
	
	/**
	 * 	Establece el puerto del ldap
	 * @param ldapPort	puerto del ldap
	 */
	private void setLdapPort(String ldapPort) {
		this.ldapPort = ldapPort;
	}
	
	/**
	 * 	Establece el DN de la entidad de aplicación (cuando se hacen búsquedas se hace bajo este dn.
	 * @param appEntityDN DN de la entidad de aplicación
	 */
	private void setAppEntityDN(String appEntityDN) {
		this.appEntityDN = appEntityDN;
	}
	
	/**
	 * 	Establece el password de la entidad de aplicación (cuando se hacen búsquedas se hace bajo este dn.
	 * 
	 * @param appEntityPass password de la entidad de aplicación
	 */
	private void setAppEntityPass(String appEntityPass) {
		this.appEntityPass = appEntityPass;
	}
	
	


	 /**
	 * Devuelve un objeto de tipo InitialDirContext con los datos 
	 * de conexion para acceder al servidor LDAP.
	 * <br>
	 * Por default se usan los valores de conexión de la tabla 
	 * oid_datos_conexion de la base de Datos, los cuales se filtran basandose
	 * en los datos appEntityDN y ldapHost leidos en el archivo setting.properties
	 *
	 * @exception NamingException Error en la obtencion del contexto del LDAP.
	 * @return		Objeto de tipo InitialDirContext.
	 */
	public InitialDirContext  getLDAPInitialContext() throws NamingException
	{	
		try
        {				
			/* Obtiene los datos de conexion del servidor LDAP */
			/* inicio de carga de datos de conexion al sl*/

	    	PropertiesHelper prop = PropertiesHelper.getInstance();
	    	prop.loadProperties("/", "setting");
	    	logger.debug("[UtilidadesOid - UserUtils - getLDAPInitialContext] cargo adecuadamente propiedades del sl");
	    	
   		   OidDatosConexion bean = new OidDatosConexion();
   		   OidDatosConexionDAO dao = new OidDatosConexionDAO();
	       String[] properties = { "appentitydn", "ldaphost"};
	       String[] values = { prop.getProperty("setting", "appEntityDN"), prop.getProperty("setting", "ldapHost")};
	       bean=dao.findByProperty(properties, values);
	       String ldapHost = bean.getLdaphost();
	       String ldapPort = bean.getLdapport();
	       String appEntityDN = bean.getAppentitydn();
	   	   String appEntityPass = bean.getAppentitypass();	       

	        /* fin de carga de datos de conexion al sl*/
			
			ctx = getLDAPInitialContext( 
					ldapHost, 
					ldapPort, 
					appEntityDN, 
					appEntityPass ); 
			
	        return ctx;
        }
        catch(Exception ex)
        {        	
        	ex.printStackTrace();
        	logger.error("[UserUtils - getLDAPInitialContext] Exception " + ex);
        	throw new NamingException();        	
        }
	}
	
	public InitialDirContext  getLDAPInitialContextProperties() throws NamingException
	{
		try
        {				
			/* Obtiene los datos de conexion del servidor LDAP */
			/* inicio de carga de datos de conexion al sl*/

	    	logger.debug("[UtilidadesOid - UserUtils - getLDAPInitialContext] cargo adecuadamente propiedades del sl");
	    	ResourceBundle prop = ResourceBundle.getBundle("setting", Locale.getDefault());
			String ldapHost = prop.getString("ldapHost");
			String ldapPort = prop.getString("ldapPort");
			String appEntityDN = prop.getString("appEntityDN");
			String appEntityPass = prop.getString("appEntityPass");

	        /* fin de carga de datos de conexion al sl*/
			
			ctx = getLDAPInitialContext( 
					ldapHost, 
					ldapPort, 
					appEntityDN, 
					appEntityPass ); 
			
	        return ctx;
        }
        catch(Exception ex)
        {        	
        	ex.printStackTrace();
        	logger.error("[UserUtils - getLDAPInitialContext] Exception " + ex);
        	throw new NamingException();        	
        }
	}
		
	 /**
	 * Devuelve un objeto de tipo InitialDirContext con los datos 
	 * de conexion para acceder al servidor LDAP.
	 *
	 * @param ldapHost   Host del LDAP.
	 * @param ldapPort   Puerto del LDAP.
	 * @param appEntityDN   DN de la entidad de aplicación.
	 * @param appEntityPass   Password de la entidad de aplicación.
	 * @return       ctx   Objeto de tipo InitialDirContext.
	 * @exception NamingException Error en la obtencion del contexto del LDAP.
	 */
	
	public InitialDirContext getLDAPInitialContext(
			String ldapHost,
			String ldapPort, 
			String appEntityDN,
			String appEntityPass			
			) throws NamingException
	{	
			ctx = ConnectionUtil.getDefaultDirCtx (ldapHost, ldapPort, appEntityDN, appEntityPass);
			return ctx;
	}
	
	/**
	 * 	Cierra el contexto del ldap. Se recomienda hacerlo cuando se termina de trabajar con los métodos de esta 
	 * clase.
	 * @param ctx	Contexto del ldap.
	 * @throws NamingException
	 */
	public static void closeLDAPInitialContext(
			InitialDirContext ctx) throws NamingException
	{
		ctx.close();
	}
	
	/**
	 *	Busca un objeto usuario a partir de su uid.
	 * @param ctx			Contexto del ldap
	 * @param user_cn		uid del usuario en ldap (cn) 
	 * @return				Objeto de tipo User del API de oid para usuario encontrado
	 * @throws NamingException	Error en la búsqueda, el error es una clase de Java Naming Exception.
	 * @throws UtilException	Error en la búsqueda, el error es una clase del API de OID.
	 */

		public static synchronized User getUser(
			InitialDirContext ctx,
			String user_cn) throws NamingException, UtilException
		{
			RootOracleContext roc  = new RootOracleContext(ctx);
			Subscriber sub = roc.getSubscriber(ctx, Util.IDTYPE_DEFAULT, null, new String[]{"*"});
			User myUser = sub.getUser(ctx, Util.IDTYPE_SIMPLE, user_cn, strUserAttributes);
			return myUser;
		}

	/**
	 *	Devuelve las propiedades de un usuario.
	 * @param ctx			Contexto del ldap
	 * @param myUser		Objeto de tipo User del API de oid para usuario encontrado, 
	 * @return				Objeto de tipo PropertySet del API de oid. Almacena las propiedades del usuario
	 * @throws NamingException	Error en la búsqueda, el error es una clase de Java Naming Exception.
	 * @throws UtilException	Error en la búsqueda, el error es una clase del API de OID.
	 */

			public static synchronized PropertySet getUserProperties(
				InitialDirContext ctx,
				User myUser) throws NamingException, UtilException
			{
				PropertySetCollection  psc =  myUser.getProperties(ctx, strUserAttributes); 
				PropertySet ps = psc.getPropertySet(0); // esto me devuelve el primer elemento
				return ps;
			}

	/**
	 *	Consulta la membresia del usuario a la entidad de aplicación. 
	 * @param ctx			Contexto del ldap
	 * @param myUser		Objeto de tipo User del API de oid para usuario encontrado, 
	 * @return				Arreglo de objetos de tipo Group del API de oid. Almacena las membresías del usuario
	 * @throws NamingException	Error en la búsqueda, el error es una clase de Java Naming Exception.
	 * @throws UtilException	Error en la búsqueda, el error es una clase del API de OID.
	 */
			public static synchronized Group[] getUserMemberships(
				InitialDirContext ctx,
				User myUser) throws NamingException, UtilException
			{		
		         Group[] req =  myUser.getGroupMembership(ctx, new String[]{"cn"}, true);
				 return req;
			}

		/**
		 *	Consulta la membresia del usuario a la entidad de aplicación. 
		 * @param ctx			Contexto del ldap
		 * @param myUser		Objeto de tipo User del API de oid para usuario encontrado, 
		 * @return				Objeto de tipo PropertySet con los datos del grupo de membresía del usuario
		 * @throws NamingException	Error en la búsqueda, el error es una clase de Java Naming Exception.
		 * @throws UtilException	Error en la búsqueda, el error es una clase del API de OID.
		 */
		public static synchronized PropertySet getGroupMembership(
			InitialDirContext ctx,
			User myUser) throws NamingException, UtilException
		{
			PropertySetCollection  psc=  Util.getGroupMembership(ctx,myUser, new String[]{"cn",}, true);
			PropertySet ps = null;
			if (psc!= null) 
				ps = psc.getPropertySet(0); // esto me devuelve el primer elemento
			return ps;
		}
		
		/**
		 * Devuelve todos los objetos de tipo usuario.
		 * 
		 * @param ctx	Contexto del ladap.
		 * @return		Arreglo de usuarios.
		 * @throws UtilException	Error en la búsqueda, el error es una clase del API de OID.
		 */
		public static synchronized User[] getUsers(InitialDirContext ctx) throws UtilException {
			Subscriber subs = new Subscriber(ctx, Util.IDTYPE_DN, null, true);

			final String filter ="(&(objectclass=UdeA_Users)(UdeAGrupo=*))";

			return subs.getUsers(ctx, Util.IDTYPE_FILTER, filter, null, strUserAttributes);
		}
		
		/**
		 * Devuelve los datos del grupo con el cn dado.
		 * @param cn	Nombre del grupo.
		 * @param ctx	Dircontext
		 * @return		Objeto de tipo group con los datos del grupo
		 * @throws UtilException	Error UtilException
		 */
		public static Group getGroup(InitialDirContext ctx, String cn) throws UtilException {
			Subscriber subs = new Subscriber(ctx, Util.IDTYPE_DN, null, true);
			return subs.getGroup(ctx, Util.IDTYPE_SIMPLE,cn, null, new String[]{"*"});
		}
		
		/**
		 * Deuvuelve el usuario al que le corresponder los datos de identificación dados.
		 * 
		 * @param ctx							Contexto del ldap.
		 * @param tipoIdentificacion			Tipo de identificación (Ver tabla oid_tipos_identificacion del modelo).
		 * @param nroIdentificacion				Número de identificación del usuario.
		 * @return								Objeto Usuario, null si no se encuentra.
		 * @throws UtilException				Error UtilException.
		 */
		public static synchronized User getUserByIdentificacion(InitialDirContext ctx,
			String tipoIdentificacion, String nroIdentificacion) throws UtilException 
		{
			Subscriber subs = new Subscriber(ctx, Util.IDTYPE_DN, null, true);
			StringBuffer filtro = new StringBuffer("(&");
			filtro.append("(objectclass=UdeA_Users)");
			filtro.append("(udeatipoidentificacion=").append(escapeLdapFilter(tipoIdentificacion)).append(")");
			filtro.append("(udeanumidentificacion=").append(escapeLdapFilter(nroIdentificacion)).append(")");
			filtro.append(")");

			User[] users = subs.getUsers(ctx, Util.IDTYPE_FILTER, filtro.toString(), null,
					strUserAttributes);
			if (users.length > 0)
				return users[0];
			else
				return null;
		}

		/**
		 * Escapa los caracteres especiales de un valor para usarlo dentro de un filtro LDAP.
		 * @param value	Valor a escapar.
		 * @return		Valor escapado, null si el valor es null.
		 */
		private static String escapeLdapFilter(String value)
		{
			if (value == null)
				return null;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\u0000': sb.append("\\00"); break;
				default: sb.append(c);
				}
			}
			return sb.toString();
		}
				
		public String getIdentificacionByLogin(String UserLogin) throws UtilException, NamingException
		{
			
			try
			{			
				User user = getUser(ctx,UserLogin);
				PropertySet ps = getUserProperties(ctx, user);
				String numeroIdentificacion =ps.getProperty("udeanumidentificacion")==null?"":(String)ps.getProperty("udeanumidentificacion").getValue(0);								
				return numeroIdentificacion;	
			}
			catch(UtilException e)
			{
				logger.error("[UserUtils - getIdentificacionByLogin] UtilException" + e);
				throw e;
			}
			catch (NamingException e)
			{
				logger.error("[UserUtils - getIdentificacionByLogin] NamingException" + e);
				throw e;
			}
		}
	
		public String getPropertyByLogin(String UserLogin, String PropertyName) throws UtilException, NamingException
		{
			try
			{				
				User user = getUser(ctx,UserLogin);
				PropertySet ps = getUserProperties(ctx, user);
				String property = ps.getProperty(PropertyName)==null? "":(String)ps.getProperty(PropertyName).getValue(0);
				return property;	
			}
			catch(UtilException e)
			{
				logger.error("[UserUtils - getPropertyByLogin] UtilException" + e);
				throw e;
			}
			catch (NamingException e)
			{
				logger.error("[UserUtils - getPropertyByLogin] NamingException" + e);
				throw e;
			}
		}
		
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
			if (ctx != null)
				ctx.close();
			logger.debug("finalize ");	
		}
}
