/*
 * Stand-in for the directory server (Oracle's), which can't be had: UnboundID's in-memory LDAP
 * server with schema checking off, loaded from stubs/oid.ldif, listening on ldapHost:ldapPort of
 * setting.properties and accepting its appEntityDN and appEntityPass (the Oid_Datos_Conexion row
 * of stubs/mua.sql holds the same). Start it on its own with
 *   mvn -q compile exec:java -Dexec.mainClass=stubs.ServidorOid
 */
package stubs;

import java.net.InetAddress;
import java.util.ResourceBundle;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class ServidorOid {

	public static InMemoryDirectoryServer iniciar(String ldif) throws Exception {
		ResourceBundle setting = ResourceBundle.getBundle("setting");
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=udea,dc=edu,dc=co");
		config.setSchema(null);
		config.addAdditionalBindCredentials(setting.getString("appEntityDN"),
				setting.getString("appEntityPass"));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName(setting.getString("ldapHost")),
				Integer.parseInt(setting.getString("ldapPort")), null));
		InMemoryDirectoryServer servidor = new InMemoryDirectoryServer(config);
		servidor.importFromLDIF(true, ldif);
		servidor.startListening();
		return servidor;
	}

	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer servidor = iniciar(args.length > 0 ? args[0] : "stubs/oid.ldif");
		System.out.println("Directorio en ldap://localhost:" + servidor.getListenPort()
				+ " con " + servidor.countEntries() + " entradas");
		Thread.currentThread().join();
	}
}
