/*
 * PropertiesHelper's shared instance loads a properties resource under a name and then reads keys
 * by that name. A name that was never loaded, or a key that is absent, gives null unless a default
 * is passed.
 */
package co.edu.udea.oid.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PropertiesHelperTest {

	@Test
	public void cargaUnArchivoBajoSuAliasYLeeSusClaves() {
		PropertiesHelper prop = PropertiesHelper.getInstance();
		// Loading a file that does not exist throws nothing and leaves that name without keys.
		prop.loadProperties("/", "no-existe");
		assertNull(prop.getProperty("no-existe", "ldapPort"));
		prop.loadProperties("/", "setting");
		assertEquals("3060", prop.getProperty("setting", "ldapPort"));
		assertNull(prop.getProperty("setting", "noHay"));
		// The default applies only when the key is missing; a key that exists returns its own
		// value.
		assertEquals("defecto", prop.getProperty("setting", "noHay", "defecto"));
		assertEquals("localhost", prop.getProperty("setting", "ldapHost", "defecto"));
	}
}
