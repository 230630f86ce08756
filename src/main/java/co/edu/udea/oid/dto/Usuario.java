package co.edu.udea.oid.dto;

import java.util.Date;

/**
 * En esta clase se almacenan los datos del usuario que buscamos.
 */
public class Usuario {
	/**
	 * Every field is null until set. Nothing here checks or normalizes values.
	 */
	private String commonName;
	private String givenName;
	private String surName;
	private String udeaSegundoNombre;
	private String udeaSegundoApellido;
	private String displayName;
	/**
	 * Identification and phones are strings, so leading zeros and separators are kept as given.
	 */
	private String udeaNumIdentificacion;
	private String mail;
	private String uniqueId;
	private String udeaTipoDocumento;
	/**
	 * The setter keeps the Date object it is given, and the getter returns that same object.
	 * Changing it elsewhere changes this user too.
	 */
	private Date udeaFechaNacimiento;
	/**
	 * Each residence level is held twice: a numeric code, and its text in the matching Txt field.
	 * The two are set separately, and nothing keeps them in agreement.
	 */
	private Integer udeaContinenteResid;
	private String udeaContinenteResidTxt;
	private Integer udeaPaisResid;
	private String udeaPaisResidTxt;
	private Integer udeaDepartamentoResid;
	/**
	 * Accessors keep this spelling: getUdeaDepartamentoresidTxt and setUdeaDepartamentoresidTxt.
	 */
	private String udeaDepartamentoresidTxt;
	private Integer udeaMunicipioResid;
	private String udeaMunicipioResidTxt;
	private String udeaDireccionResid;
	private String udeaTelefono1;
	private String udeaTelefono2;

	/**
	 * Holds a message rather than user data, and has no key constant below.
	 */
	private String errorFiltro;
	/********************************************** props ********************************************************/
	public static String COMMON_NAME = "commonname";
	public static String GIVEN_NAME = "givenname";
	public static String SUR_NAME = "surname";
	public static String UDEA_SEGUNDO_NOMBRE = "udeasegundonombre";
	public static String UDEA_SEGUNDO_APELLIDO = "udeasegundoapellido";
	public static String DISPLAY_NAME = "displayname";
	public static String UDEA_NUM_IDENTIFICACION = "udeanumidentificacion";
	public static String MAIL = "mail";
	public static String UNIQUE_ID = "uniqueid";
	public static String UDEA_TIPO_DOCUMENTO = "udeatipodocumento";
	public static String UDEA_FECHA_NACIMIENTO = "udeafechanacimiento";
	/**
	 * A code key and its text key differ only by the "txt" suffix.
	 */
	public static String UDEA_CONTINENTE_RESID = "udeacontinenteresid";
	public static String UDEA_CONTINENTE_RESID_TXT = "udeacontinenteresidtxt";
	public static String UDEA_PAIS_RESID = "udeapaisresid";
	public static String UDEA_PAIS_RESID_TXT = "udeapaisresidtxt";
	public static String UDEA_DEPARTAMENTO_RESID = "udeadepartamentoresid";
	public static String UDEA_DEPARTAMENTO_RESID_TXT = "udeadepartamentoresidtxt";
	public static String UDEA_MUNICIPIO_RESID = "udeamunicipioresid";
	public static String UDEA_MUNICIPIO_RESID_TXT = "udeamunicipioresidtxt";
	public static String UDEA_DIRECCION_RESID = "udeadireccionresid";
	public static String UDEA_TELEFONO1 = "udeatelefono1";
	public static String UDEA_TELEFONO2 = "udeatelefono2";

	/**
	 * @return the commonName
	 */
	public String getCommonName() {
		return commonName;
	}

	/**
	 * @param commonName
	 *            the commonName to set
	 */
	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	/**
	 * @return the givenName
	 */
	public String getGivenName() {
		return givenName;
	}

	/**
	 * @param givenName
	 *            the givenName to set
	 */
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	/**
	 * @return the surName
	 */
	public String getSurName() {
		return surName;
	}

	/**
	 * @param surName
	 *            the surName to set
	 */
	public void setSurName(String surName) {
		this.surName = surName;
	}

	/**
	 * @return the udeaSegundoNombre
	 */
	public String getUdeaSegundoNombre() {
		return udeaSegundoNombre;
	}

	/**
	 * @param udeaSegundoNombre
	 *            the udeaSegundoNombre to set
	 */
	public void setUdeaSegundoNombre(String udeaSegundoNombre) {
		this.udeaSegundoNombre = udeaSegundoNombre;
	}

	/**
	 * @return the udeaSegundoApellido
	 */
	public String getUdeaSegundoApellido() {
		return udeaSegundoApellido;
	}

	/**
	 * @param udeaSegundoApellido
	 *            the udeaSegundoApellido to set
	 */
	public void setUdeaSegundoApellido(String udeaSegundoApellido) {
		this.udeaSegundoApellido = udeaSegundoApellido;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return the udeaNumIdentificacion
	 */
	public String getUdeaNumIdentificacion() {
		return udeaNumIdentificacion;
	}

	/**
	 * @param udeaNumIdentificacion
	 *            the udeaNumIdentificacion to set
	 */
	public void setUdeaNumIdentificacion(String udeaNumIdentificacion) {
		this.udeaNumIdentificacion = udeaNumIdentificacion;
	}

	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}

	/**
	 * @param mail
	 *            the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * @return the uniqueId
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * @param uniqueId
	 *            the uniqueId to set
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * @return the udeaTipoDocumento
	 */
	public String getUdeaTipoDocumento() {
		return udeaTipoDocumento;
	}

	/**
	 * @param udeaTipoDocumento
	 *            the udeaTipoDocumento to set
	 */
	public void setUdeaTipoDocumento(String udeaTipoDocumento) {
		this.udeaTipoDocumento = udeaTipoDocumento;
	}

	/**
	 * @return the udeaFechaNacimiento
	 */
	public Date getUdeaFechaNacimiento() {
		return udeaFechaNacimiento;
	}

	/**
	 * @param udeaFechaNacimiento
	 *            the udeaFechaNacimiento to set
	 */
	public void setUdeaFechaNacimiento(Date udeaFechaNacimiento) {
		this.udeaFechaNacimiento = udeaFechaNacimiento;
	}

	/**
	 * @return the udeaContinenteResid
	 */
	public Integer getUdeaContinenteResid() {
		return udeaContinenteResid;
	}

	/**
	 * @param udeaContinenteResid
	 *            the udeaContinenteResid to set
	 */
	public void setUdeaContinenteResid(Integer udeaContinenteResid) {
		this.udeaContinenteResid = udeaContinenteResid;
	}

	/**
	 * @return the udeaContinenteResidTxt
	 */
	public String getUdeaContinenteResidTxt() {
		return udeaContinenteResidTxt;
	}

	/**
	 * @param udeaContinenteResidTxt
	 *            the udeaContinenteResidTxt to set
	 */
	public void setUdeaContinenteResidTxt(String udeaContinenteResidTxt) {
		this.udeaContinenteResidTxt = udeaContinenteResidTxt;
	}

	/**
	 * @return the udeaPaisResid
	 */
	public Integer getUdeaPaisResid() {
		return udeaPaisResid;
	}

	/**
	 * @param udeaPaisResid
	 *            the udeaPaisResid to set
	 */
	public void setUdeaPaisResid(Integer udeaPaisResid) {
		this.udeaPaisResid = udeaPaisResid;
	}

	/**
	 * @return the udeaPaisResidTxt
	 */
	public String getUdeaPaisResidTxt() {
		return udeaPaisResidTxt;
	}

	/**
	 * @param udeaPaisResidTxt
	 *            the udeaPaisResidTxt to set
	 */
	public void setUdeaPaisResidTxt(String udeaPaisResidTxt) {
		this.udeaPaisResidTxt = udeaPaisResidTxt;
	}

	/**
	 * @return the udeaDepartamentoResid
	 */
	public Integer getUdeaDepartamentoResid() {
		return udeaDepartamentoResid;
	}

	/**
	 * @param udeaDepartamentoResid
	 *            the udeaDepartamentoResid to set
	 */
	public void setUdeaDepartamentoResid(Integer udeaDepartamentoResid) {
		this.udeaDepartamentoResid = udeaDepartamentoResid;
	}

	/**
	 * @return the udeaDepartamentoresidTxt
	 */
	public String getUdeaDepartamentoresidTxt() {
		return udeaDepartamentoresidTxt;
	}

	/**
	 * @param udeaDepartamentoresidTxt
	 *            the udeaDepartamentoresidTxt to set
	 */
	public void setUdeaDepartamentoresidTxt(String udeaDepartamentoresidTxt) {
		this.udeaDepartamentoresidTxt = udeaDepartamentoresidTxt;
	}

	/**
	 * @return the udeaMunicipioResid
	 */
	public Integer getUdeaMunicipioResid() {
		return udeaMunicipioResid;
	}

	/**
	 * @param udeaMunicipioResid
	 *            the udeaMunicipioResid to set
	 */
	public void setUdeaMunicipioResid(Integer udeaMunicipioResid) {
		this.udeaMunicipioResid = udeaMunicipioResid;
	}

	/**
	 * @return the udeaMunicipioResidTxt
	 */
	public String getUdeaMunicipioResidTxt() {
		return udeaMunicipioResidTxt;
	}

	/**
	 * @param udeaMunicipioResidTxt
	 *            the udeaMunicipioResidTxt to set
	 */
	public void setUdeaMunicipioResidTxt(String udeaMunicipioResidTxt) {
		this.udeaMunicipioResidTxt = udeaMunicipioResidTxt;
	}

	/**
	 * @return the udeaDireccionResid
	 */
	public String getUdeaDireccionResid() {
		return udeaDireccionResid;
	}

	/**
	 * @param udeaDireccionResid
	 *            the udeaDireccionResid to set
	 */
	public void setUdeaDireccionResid(String udeaDireccionResid) {
		this.udeaDireccionResid = udeaDireccionResid;
	}

	/**
	 * @return the udeaTelefono1
	 */
	public String getUdeaTelefono1() {
		return udeaTelefono1;
	}

	/**
	 * @param udeaTelefono1
	 *            the udeaTelefono1 to set
	 */
	public void setUdeaTelefono1(String udeaTelefono1) {
		this.udeaTelefono1 = udeaTelefono1;
	}

	/**
	 * @return the udeaTelefono2
	 */
	public String getUdeaTelefono2() {
		return udeaTelefono2;
	}

	/**
	 * @param udeaTelefono2
	 *            the udeaTelefono2 to set
	 */
	public void setUdeaTelefono2(String udeaTelefono2) {
		this.udeaTelefono2 = udeaTelefono2;
	}

	public String getErrorFiltro() {
		return errorFiltro;
	}

	public void setErrorFiltro(String errorFiltro) {
		this.errorFiltro = errorFiltro;
	}

}
