/*
 * Keeps one user-data map per HTTP session, bound as a session attribute under
 * ConstantesStatic.VARIABLE_USUARIO_SESION. Callers get the map with getObjectUserData or
 * initObjectUserData and change its entries with the put, remove and get helpers. A newly created
 * map reaches the session only after setObjectUserData is called.
 */
package co.edu.udea.oid.model;

import co.edu.udea.oid.security.utils.ConstantesStatic;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Clase que administra la información de usuario
 * Encapsula toda la gestion de la información del usuario dentro de un objeto
 * Almacena estos datos en la variable de sessión
 */
public final class UserDataManager {
    public UserDataManager() {
    }

    /**
     * Returns the stored map, or a new empty HashMap when the session is null or holds none; the
     * new map is not stored.
     */
    public static Map<String,Object> initObjectUserData(HttpSession session) {
        Map<String,Object> userData = getObjectUserData(session);
        if (session == null || userData == null) {            
            userData = new HashMap<String,Object>();            
        } 
        return userData;
    }

    public static void setObjectUserData(HttpSession session,Map<String,Object> userData) {
            // Removing first clears any previous map before the new one is bound; the session must
            // not be null.
            removeObjectUserData(session);
            session.setAttribute(ConstantesStatic.VARIABLE_USUARIO_SESION, userData);
        }


    public static void removeObjectUserData(HttpSession session) {
       
        session.removeAttribute(ConstantesStatic.VARIABLE_USUARIO_SESION);
    }

    public static Map<String,Object> getObjectUserData(HttpSession session) {
        Map<String,Object> userData=null;
        if (session != null) {
          // The stored value must be a HashMap; any other type throws ClassCastException.
          userData =   (HashMap<String,Object>)session.getAttribute(ConstantesStatic.VARIABLE_USUARIO_SESION);
        }                             
        return userData;
    }


    /**
     * The map passed in must not be null; these helpers act directly on it, so changes to a bound
     * map show in the session.
     */
    public static void putAttributeUserData(Map<String,Object> userData, String attribute,Object objectValue) {
           userData.put(attribute, objectValue);
    }
    
    public static void removeAttributeUserData(Map<String,Object> userData, String attribute) {
           userData.remove(attribute);
    }
    
    public static Object getAttributeUserData(Map<String,Object> userData, String attribute) {
           return userData.get(attribute);
    }

}
