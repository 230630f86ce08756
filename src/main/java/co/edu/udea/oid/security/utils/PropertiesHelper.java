package co.edu.udea.oid.security.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Esta clase es encargada de realizar la carga del properties seleccionado además de devolver el valor a partir de la key del properties previamente cargado
 */
public class PropertiesHelper {

	/**Instancia (Patrón Singleton)*/
	private static PropertiesHelper pmInstance;

	private HashMap propertiesMap = new HashMap();

	private PropertiesHelper() {}

	/**
	 * Lazy singleton. The synchronized modifier keeps two threads from creating separate
	 * instances.
	 */
	public static synchronized PropertiesHelper getInstance() {
		if (pmInstance == null) {
			pmInstance = new PropertiesHelper();
		}
		return pmInstance;
	}	

	/**
	 * Each alias is loaded once, and later calls with the same alias do nothing even if ruta
	 * differs. A failed load is not stored, so the next call tries again.
	 */
	public synchronized void loadProperties(String ruta, String propertiesAlias) {
		
		if (!propertiesMap.containsKey(propertiesAlias)){
			
			// getResourceAsStream resolves the path relative to this class's package unless ruta
			// starts with "/". For example, "/conf/" plus "app" gives "/conf/app.properties".
			InputStream is = this.getClass().getResourceAsStream(ruta + propertiesAlias + ".properties"); //Ruta del archivo de propiedades              
			if (is != null) {
				try (InputStream entrada = is) {
					Properties p = new Properties();
					p.load(entrada);
					propertiesMap.put(propertiesAlias, p);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				System.out.println("No se pudo cargar el archivo " + ruta + propertiesAlias + ".properties");
			}
		}
	}
	
	/**
	 * @param propertiesAlias   Archivo de propiedades a partir del cual se deben sacar la información
	 * @param property   Nombre de la key de las que está compuesto el properties
	 * @return  Se consulta la información de acuerdo a la key solicitada
	 */
	public synchronized String getProperty(String propertiesAlias, String property) {
		String value = null;
		// Returns null when the alias was never loaded or the key is absent.
		if (propertiesMap.containsKey(propertiesAlias)) {
			Properties p = (Properties) propertiesMap.get(propertiesAlias);
			value = p.getProperty(property);
		}
		return value;
	}
	
	/**
	 * @param propertiesAlias   Archivo de propiedades a partir del cual se deben sacar la información
	 * @param property   Nombre de la key de las que está compuesto el properties
	 * @param defaultValue Valor por defecto devuelto si no se encuentra la key
	 * @return  Se consulta la información de acuerdo a la key solicitada o se devuelve un defaultValue
	 */
	public String getProperty(String propertiesAlias, String property, String defaultValue) {
		String value = getProperty(propertiesAlias, property);
		return (value == null ? defaultValue : value);
	}
}
