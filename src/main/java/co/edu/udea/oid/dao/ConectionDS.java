package co.edu.udea.oid.dao;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 *  En esta clase se obtiene la conexión a la base de datos usando un origen de datos JNDI
 */
public class ConectionDS {
	
    public static Connection conn = null;
    public static DataSource ds = null; 
        
    /*
     * En esta clase se obtiene la conexion vía ds
     */
    public static Connection getConection() throws Exception{
    	try
        {
            Context initContext = new InitialContext();
            // The JNDI name is fixed. A NamingException is not caught here and reaches the caller.
            ds = (DataSource) initContext.lookup("jdbc/admudeaDS");
            conn = ds.getConnection();
        }catch (SQLException e) {
        	// SQL errors give null rather than an exception.
        	e.printStackTrace();
            return null;
        }
        return conn;
    }
    
    /**
     * Cierra la conexión.
     */
    public void clsse()
    {
        try
        {
            // conn is static, so this closes the last connection opened by any caller.
            // getConection must have set it first.
            conn.close();      
        }
        catch(SQLException se)
        {
           System.err.println("Se ha producido un error al cerrar la conexion de BD.");
           System.err.println( se.getMessage());
        }
    }
}
