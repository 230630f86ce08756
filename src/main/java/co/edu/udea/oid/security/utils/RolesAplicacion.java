/*
 * A serializable bean that pairs an application name with one user's roles in it;
 * getRolesPorAplicacion fills it through the setters, and main reads roles directly through
 * package access.
 */
package co.edu.udea.oid.security.utils;

import java.io.Serializable;
import java.util.List;

/**
 * This class is a bean that represents a list of roles by aplication
 * */
public class RolesAplicacion implements Serializable {

	private static final long serialVersionUID = 2842668321117921373L;

	
	String aplicationName;
	/**
	 * Untyped list; getRolesPorAplicacion fills it with String role names.
	 */
	List roles;
	

	public RolesAplicacion() {
	}
	
	public RolesAplicacion(String aplicationName, List roles) {
		super();
		this.aplicationName = aplicationName;
		this.roles = roles;
	}
	public String getAplicationName() {
		return aplicationName;
	}
	public void setAplicationName(String aplicationName) {
		this.aplicationName = aplicationName;
	}
	public List getRoles() {
		return roles;
	}
	public void setRoles(List roles) {
		this.roles = roles;
	}


	@Override
	public String toString() {
		return "RolesAplicacion [aplicationName=" + aplicationName + ", roles="
				+ roles + "]";
	}
	
}
