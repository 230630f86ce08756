/*
 * Holds one set of directory connection data as four strings: an entity DN, its password, a host
 * and a port. Values come in through the constructors or the setters, and nothing is checked.
 * OidDatosConexionDAO fills one from the first matching row; when no row matches, every field
 * stays null.
 */
package co.edu.udea.oid.dao.datosconexion;

import java.io.Serializable;

/** Clase que define un datos conexion del OID*/
public class OidDatosConexion implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String appentitydn;
	private String appentitypass;
	private String ldaphost;
	/**
	 * The port is kept as text and is never parsed or range-checked.
	 */
	private String ldapport;
	
	
	public OidDatosConexion() {
		super();
	}
	
	/**
	 * Host and port stay null until their setters are called.
	 */
	public OidDatosConexion(String appentitydn, String appentitypass) {
		super();
		this.appentitydn = appentitydn;
		this.appentitypass = appentitypass;
	}
	
	public OidDatosConexion(String appentitydn, String appentitypass,
			String ldaphost, String ldapport) {
		super();
		this.appentitydn = appentitydn;
		this.appentitypass = appentitypass;
		this.ldaphost = ldaphost;
		this.ldapport = ldapport;
	}

	public String getAppentitydn() {
		return appentitydn;
	}
	
	public void setAppentitydn(String appentitydn) {
		this.appentitydn = appentitydn;
	}

	public String getAppentitypass() {
		return appentitypass;
	}

	public void setAppentitypass(String appentitypass) {
		this.appentitypass = appentitypass;
	}

	public String getLdaphost() {
		return ldaphost;
	}

	public void setLdaphost(String ldaphost) {
		this.ldaphost = ldaphost;
	}

	public String getLdapport() {
		return ldapport;
	}

	public void setLdapport(String ldapport) {
		this.ldapport = ldapport;
	}
	
	
}
