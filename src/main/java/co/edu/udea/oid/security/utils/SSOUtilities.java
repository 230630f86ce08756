package co.edu.udea.oid.security.utils;

import java.util.StringTokenizer;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a collection of utilities to help with SSO logic.
 */

public class SSOUtilities {

	/**
	 * This method obtains the username from a specific browser request. 
	 * @param request HttpServletRequest req to obtain data from
	 * @return String Username obtained from request object
	 */

	public static String getSSOUser(HttpServletRequest request){
	 // The container sets the remote user. It is null when the request is not authenticated.
	 return request.getRemoteUser();	
	}
	
	
	/**
	 * This method gets the session-level values of SSO username and subscriber
	 * and assigns them to the logged in user's session if not yet set.
	 * @param request HttpServletRequest req to obtain Session data from
	 */
	private static void setSessionLevelSSOData (HttpServletRequest request) {  
		// getSession() creates a session if none exists yet.
		String username = null; 
		String subscriber = null; 
		username = (String)request.getSession().getAttribute("APP_SSO_USER"); 
		subscriber = (String)request.getSession().getAttribute("APP_SSO_SUBSCRIBER"); 

		// Values are written only when both attributes are absent, so an existing pair is never
		// overwritten here.
		if ((username == null) && (subscriber == null)) {
			request.getSession().setAttribute("APP_SSO_USER",request.getRemoteUser()); 
			request.getSession().setAttribute("APP_SSO_SUBSCRIBER",request.getHeader("OSSO-SUBSCRIBER")); 
		}
		// Prints the value read before the update, so a first login shows null.
		System.out.println("Se ejecuto setSessionLevelSSOData"+username);

	}
	
	/**
	 * Requires the "Osso-User-Dn" header and a comma after "cn=". Otherwise it throws. For
	 * example, "cn=JPerez,cn=users,dc=x" gives "JPerez" with its case kept.
	 */
	public static String getSSOUserCaseSensitive(HttpServletRequest request){
		String user_dn=request.getHeader("Osso-User-Dn"); 
		return user_dn.substring(user_dn.indexOf("cn=")+3,user_dn.indexOf(","));
	}
	
	/**
	 * This method verifies if the given requested page is defined as a protected page or not
	 * @param request HttpServletRequest req to obtain Session data from
	 * @param pattern String pattern searched in the requested URL
	 * @return boolean True false value that identifies if url is in Protected Pattern
	 */
	public static boolean isProtectedPattern (HttpServletRequest request,String pattern){ 
		boolean v_protected = false; 

		// A pattern found anywhere in the URL counts, its very start included.
		if (request.getRequestURL().toString().indexOf(pattern) >= 0) 
			v_protected = true; 
		return v_protected; 
	} 

	/**
	 * This method will be used to help identifying if the user has logged in
	 * @param request HttpServletRequest req to obtain Session data from
	 * @return boolean vReturn == false if no user as yet has logged in
	 */
	public static boolean userLoggedIn(HttpServletRequest request)
	{
		boolean vReturn = true; // Track whether user is logged in or not. 
		// Basic condition - the user is considered logged in if the remote
		// user is set.
		String ssoUser = request.getRemoteUser();
		String ssoSubscriber = request.getHeader("OSSO-SUBSCRIBER");
		// The session values are read before setSessionLevelSSOData runs. On the first request
		// they are still null and the comparison below is skipped.
		String appUser = (String)request.getSession().getAttribute("APP_SSO_USER");
		String appSubscriber = (String)request.getSession().getAttribute("APP_SSO_SUBSCRIBER");
		if (ssoUser == null) {
			vReturn = false; } 
		else {
			// Set session values for first-time logged in users if not yet set
			setSessionLevelSSOData(request);
		}


		// Check if another user logged in with the same session.
		if ((ssoUser != null) && (appUser != null) && (appSubscriber != null))
		// Compare the new username and subscriber (from browser) with the ones
		// from the session.

		if (ssoUser.equalsIgnoreCase(appUser) &&
				appSubscriber.equalsIgnoreCase(ssoSubscriber)) {
			// This user had already logged in. Allow app to continue.
		} else // Different user logged in. Invalidate old session.
		{
			request.getSession().invalidate(); // Invalidate Session
			vReturn = false; // User did not log in
		}
		return vReturn;
	}

	
	/**
	 * This method handles initiation of SSO login if required. This is
	 * required if user has requested a protected page and user is not currently
	 * logged in, or if user had requested logout and is being returned to a
	 * public page.
	 * @param response HttpServletResponse object to send the command to
	 * @param redirectURL String URL target to be redirected to in post Login.
	 * @param force boolean If true, then Oracle SSO will always prompt user to
	 *        login. If false, then Oracle SSO will not prompt the user to login.
	 */
	public static  ServletResponse initSSOLogin(HttpServletResponse response,String redirectURL, boolean force) throws Exception {
		// reset() must come first. It clears the buffer and any headers, so headers set before it
		// would be lost. It throws IllegalStateException once the response is committed.
		response.reset();
		if (force) {
			response.setHeader("Osso-Paranoid","true"); // no session
		} else {
			response.setHeader("Osso-Paranoid","false"); // ok to use session
		}
		response.setHeader("Osso-Return-Url",redirectURL); // where to return user
		// after login
		response.sendError(499,"Oracle SSO"); // Activates login/redir process
		return response;
	}


	/**
	 * This method will take all required actions if user requested application logout.
	 * @param response HttpServletResponse object to send the command to
	 * @param request HttpServletRequest req to obtain Session data from
	 * @param redirectURL String URL target to display in post logout
	 */
	public static ServletResponse initSSOLogout(HttpServletResponse response,HttpServletRequest request,String redirectURL) throws Exception {
		// The local session ends before the logout signal is sent, so the next request starts
		// without the old APP_SSO_* values.
		request.getSession().invalidate();
		response.setHeader("Osso-Return-Url",redirectURL); // where to return user
		response.sendError(470,"Oracle SSO"); // Oracle SSO Logout process
		return response;
	}
	
	 /**
	  * StringTokenizer skips empty tokens: "a;;b" gives [a, b], and ";a;" gives [a]. An empty
	  * input gives a zero-length array.
	  */
	 public static String[] split(String cadena, String delimiter) {
	        StringTokenizer str = new StringTokenizer(cadena, delimiter);
	        int i = 0;
	        String array[] = new String[str.countTokens()];
	        if (str.countTokens() == 1) {
	            array[0] = str.nextToken();
	        } else {
	            while (str.hasMoreTokens()) {
	                array[i] = str.nextToken();
	                i++;
	            }
	        }
	        return array;
	    
	}
	
}
