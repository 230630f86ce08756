/*
 * Stand-in for the session-manager library's base class, which can't be had.
 * Written from SSOFilter's calls only: the container's own session is the session store.
 */
package co.edu.udea.apoyo_tecnico.controlador;

import co.edu.udea.apoyo_tecnico.exception.SessionManagerException;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SessionManagerCommon {

	/** The request's existing session, or null. */
	protected HttpSession getCurrentSession(HttpServletRequest request) {
		return request.getSession(false);
	}

	/** A new session for the request. */
	protected HttpSession getNewSession(HttpServletRequest request) {
		return request.getSession(true);
	}

	/** Sends the browser to url. */
	protected void redirect(HttpServletRequest request,
			HttpServletResponse response, String url)
			throws SessionManagerException {
		try {
			response.sendRedirect(url);
		} catch (IOException e) {
			throw new SessionManagerException(e);
		}
	}

	/** Sets each attribute of the session again, so a replicated store sees the changes. */
	protected void sync(HttpServletRequest request) {
		HttpSession sesion = request.getSession(false);
		if (sesion != null) {
			for (String nombre : Collections.list(sesion.getAttributeNames())) {
				sesion.setAttribute(nombre, sesion.getAttribute(nombre));
			}
		}
	}
}
