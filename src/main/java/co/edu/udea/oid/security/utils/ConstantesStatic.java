/*
 * Holds the string keys shared by the security code: the names of user attributes kept in the
 * session user-data map, the session's own attributes, and VARIABLE_USUARIO_SESION, the attribute
 * under which UserDataManager binds that map in the HttpSession. The fields are public static but
 * not final, so each read sees the current value and a reassignment changes the key for every
 * later lookup.
 */
package co.edu.udea.oid.security.utils;

/**
 * Clase que tiene definida todas las variables estaticas o constantes en el framework de seguridad
 */

public class ConstantesStatic  {

    
    /* ATRIBUTOS DEL USUARIO */
    public static String VARIABLE_SESION_CEDULA_USUARIO="ccid";
    public static  String VARIABLE_SESION_ID_USUARIO="userName";
    public static  String VARIABLE_SESION_EMAIL_USUARIO="mail";
    /**
     * displayName holds the full name, while the four keys below hold its parts separately.
     */
    public static String VARIABLE_SESION_NOMBRE_COMPLETO_USUARIO="displayName";
    public static String VARIABLE_SESION_PRIMER_NOMBRE_USUARIO="pnombre";
    public static String VARIABLE_SESION_SEGUNDO_NOMBRE_USUARIO="snombre";    
    public static String VARIABLE_SESION_PRIMER_APELLIDO_USUARIO="papellido";
    public static String VARIABLE_SESION_SEGUNDO_APELLIDO_USUARIO="sapellido";
    public static String VARIABLE_SESION_TIPO_DOCUMENTO_USUARIO="tipoIdentificacion";
    public static String VARIABLE_SESION_ROLES_APLICACION="rolesAplicacion";    
    public static String VARIABLE_SESION_URLS_APLICACION="urlsAplicaciones";    
    public static String VARIABLE_SESION_GRUPOS_APLICACION="grupos";    
    /**
     * The residence-place attributes come in pairs: an ID key and a key with the suffix txt for
     * the name.
     */
    public static String VARIABLE_SESION_CONTINENTE_RESIDENCIA_ID="udeacontinenteresid";
    public static String VARIABLE_SESION_CONTINENTE_RESIDENCIA_NOMBRE="udeacontinenteresidtxt";
    public static String VARIABLE_SESION_DEPARTAMENTO_RESIDENCIA_ID="udeadepartamentoresid";
    public static String VARIABLE_SESION_DEPARTAMENTO_RESIDENCIA_NOMBRE="udeadepartamentoresidtxt";
    public static String VARIABLE_SESION_MUNICIPIO_RESIDENCIA_ID="udeamunicipioresid";
    public static String VARIABLE_SESION_MUNICIPIO_RESIDENCIA_NOMBRE="udeamunicipioresidtxt";
    public static String VARIABLE_SESION_PAIS_RESIDENCIA_ID="udeapaisresid";
    public static String VARIABLE_SESION_PAIS_RESIDENCIA_NOMBRE="udeapaisresidtxt";
    /**
     * The phone numbers use two separate keys rather than one list-valued entry.
     */
    public static String VARIABLE_SESION_TELEFONO1="udeatelefono1";
    public static String VARIABLE_SESION_TELEFONO2="udeatelefono2";
    public static String VARIABLE_SESION_FECHA_NACIMIENTO="udeafechanacimiento";
    public static String VARIABLE_SESION_DIRECCION_RESIDENCIA="udeadireccionresid";
    
    public static String VARIABLE_SESION_ERROR_FILTRO= "udeaerrorfiltro";
    /* ATRIBUTOS PROPIOS DE LA SESION */
    public static  String VARIABLE_SESION_TIPO_USUARIO_OID="muaTipoUsuarioOID";
    public static  String VARIABLE_SESION_DURACION_COOKIE="muaDuracionCookie";

    //nombre de la variable de session
    public static String VARIABLE_USUARIO_SESION = "userDataUdeA"; 
    
 
    
    
    
   
}
