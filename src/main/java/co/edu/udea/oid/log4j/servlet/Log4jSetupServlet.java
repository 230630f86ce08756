/*
 * Configures log4j when the container initialises this servlet, using a properties file named by
 * the init parameter log4j-init-file under the web application's root. The init parameters watch
 * and time-watch decide whether log4j keeps polling that file for changes, and a missing file
 * fails initialisation.
 */
package co.edu.udea.oid.log4j.servlet;

import java.io.File;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;

public class Log4jSetupServlet  extends HttpServlet{
    private static final long serialVersionUID = 7499272647834007277L;

    public Log4jSetupServlet() {
       
    }

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // The path is the deployed root plus the parameter, e.g. root /srv/app/ and
        // WEB-INF/log4j.properties give /srv/app/WEB-INF/log4j.properties.
        String props = this.getServletContext().getRealPath("/")+config.getInitParameter("log4j-init-file");
        if (props != null && props.length() != 0 && (new File(props)).isFile()) {

            System.out.println("Configurando....");
            System.out.println("Archivo + "+props);
            PropertyConfigurator.configure(props);
            System.out.println("Configurado....");
           String watch = config.getInitParameter("watch");
            
            String timeWatch = config.getInitParameter("time-watch");
            
            // Watching is turned on only when watch equals true, ignoring case; a missing or other
            // value leaves a one-time configuration.
            if ((watch==null)||(!watch.equalsIgnoreCase("true"))) {
               PropertyConfigurator.configure(props);
               
            } else {
                
                if (timeWatch != null) {            
                   // time-watch is the polling delay in milliseconds; a non-numeric value throws
                   // NumberFormatException out of init.
                   PropertyConfigurator.configureAndWatch(props, Long.parseLong(timeWatch));
                } else {
                   PropertyConfigurator.configureAndWatch(props);
                }
            }
        } else {
            System.err.println("ERROR: Cannot read the configuration file. Please check the path of the config init param in web.xml "+props);
            throw new ServletException();
        }

    }





}
