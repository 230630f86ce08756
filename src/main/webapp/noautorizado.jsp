<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>No autorizado</title></head>
<body>
<h2>No está autorizado para ver esta página</h2>
</body>
</html>
