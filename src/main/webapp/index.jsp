<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Seguridad</title></head>
<body>
<h2>Datos del usuario en la sesión</h2>
<pre><%= session.getAttribute("userDataUdeA") %></pre>
</body>
</html>
