/*
 * Answers every request with a fixed HTML heading while writing info, debug, warn and error
 * messages to three log4j loggers: this class's own, XELLERATE and its child XELLERATE.DDM. Which
 * of these messages appear shows which loggers and levels the active log4j configuration lets
 * through.
 */
package co.edu.udea.oid.security.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class LoggerTest extends HttpServlet {
    final static Logger logger = Logger.getLogger(LoggerTest.class);
    final static Logger loggerXel = Logger.getLogger("XELLERATE");
    final static Logger loggerXelD = Logger.getLogger("XELLERATE.DDM");
    public LoggerTest() {
        
    }
    

    /**
     * Overriding service instead of doGet makes every HTTP method get the same response.
     */
    public void service(HttpServletRequest request, 
                        HttpServletResponse response) throws IOException,
                                                             ServletException {

        logger.info("Entering service method..");                                                             
        loggerXel.info("Entering service method..");   
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        out.println("<h2>Welcome to Oracle Single Sign-On</h2>");
        logger.info("Exiting service method..");
        loggerXel.info("Exiting service method..");
        loggerXelD.info("Processing user data ...");
        // Logged only if the effective level of XELLERATE.DDM is DEBUG; getRemoteUser is null when
        // no user is authenticated.
        loggerXelD.debug(request.getRemoteUser());
        loggerXelD.warn("the user object could be null");
        loggerXel.error("Fatal error in the app ..."); 
    }
    
    
    
}
