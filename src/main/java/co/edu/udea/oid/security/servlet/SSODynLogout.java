package co.edu.udea.oid.security.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Logout del OID. Esta clase hace un logout momentáneo del OID.
 * Para ello envia una excepcion, interceptada por el OHS por medio de la pagina personalizada para expirar la sesión en el OHS.
 */
public class SSODynLogout extends HttpServlet {
    public SSODynLogout() {
        
    }
        /**
         * This answers every HTTP method. The header is set before sendError because sendError
         * commits the response.
         */
        public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException,
                           IOException {
        
        //debe estar referenciado por el dns
        response.setHeader("Osso-Return-Url", "http://sso-host.example:7778");
        // 470 is not a standard status; the OHS custom error page catches it to end the session.
        response.sendError(470,"Oracle SSO");
    }
}
