package co.edu.udea.oid.dao.datosconexion;

import co.edu.udea.oid.dao.Conection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/*
 * Clase para encapsular el acceso a los datos de conexion almacenados en la tabla Oid_Datos_Conexion de la base de datos
 */
public class OidDatosConexionDAO {
	
	//Propiedades
	public static final String APPENTITYPASS = "appentitypass";
	public static final String LDAPHOST = "ldaphost";
	public static final String LDAPPORT = "ldapport";	
	/**
	 * Passed to Conection.getConection, so these lookups always use the test connection settings.
	 */
	public static final String TIPO_CONEXION = "Pruebas";	
	
	/*
	 * Metodo para hacer un busqueda por AppentityDN y DirServer del OID
	 */
	public OidDatosConexion findByProperty(String[] propertyName, String[] value) throws Exception {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			OidDatosConexion datos = new OidDatosConexion();			
			conn = Conection.getConection(TIPO_CONEXION);
			String query = "select * from Oid_Datos_Conexion"
					+ "   where appentitydn = ? and ldaphost like ?";

			ps = conn.prepareStatement(query);
			ps.setString(1, value[0]);
			// For example, value[1] "host" matches "ldap.host.local". Any % or _ inside value[1]
			// also acts as a wildcard.
			ps.setString(2, "%" + value[1] + "%");
			rs = ps.executeQuery();
			
			if(rs.next()){
				datos.setAppentitydn(rs.getString("APPENTITYDN"));
				datos.setAppentitypass(rs.getString("APPENTITYPASS"));
				datos.setLdaphost(rs.getString("LDAPHOST"));
				datos.setLdapport(rs.getString("LDAPPORT")); 
			}
			return datos;
		} catch (Exception re) {
			re.printStackTrace();
			throw re;
		} finally {
			if(ps!= null) ps.close();
			if(rs!=null)rs.close();
			if(conn!=null) conn.close();
		
		}
	}
}
