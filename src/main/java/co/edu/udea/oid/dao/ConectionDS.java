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
	
    // Each thread keeps the connection it opened last, so callers never share one.
    public static ThreadLocal<Connection> conn = new ThreadLocal<Connection>();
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
            conn.set(ds.getConnection());
        }catch (SQLException e) {
        	// SQL errors give null rather than an exception.
        	e.printStackTrace();
            return null;
        }
        return conn.get();
    }
    
    /**
     * Cierra la conexión.
     */
    public void clsse()
    {
        try
        {
            // Closes the connection that this thread's last call opened, if there is one.
            if (conn.get() != null) {
                conn.get().close();
            }
        }
        catch(SQLException se)
        {
           System.err.println("Se ha producido un error al cerrar la conexion de BD.");
           System.err.println( se.getMessage());
        }
    }
}
