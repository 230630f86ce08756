package co.edu.udea.oid.dto;

/**
 * En esta clase se almacenan los datos de la url y el permiso que indica si
 * tiene o no acceso el usuario que buscamos Se almacena una url como una clave
 */
public class UrlPermisoUsuario {
	private String url;
	/**
	 * Kept as free text. Nothing here limits its values.
	 */
	private String permiso;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPermiso() {
		return permiso;
	}

	public void setPermiso(String permiso) {
		this.permiso = permiso;
	}

}
