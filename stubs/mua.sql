-- Stand-in for the MUA database (Oracle), on PostgreSQL: the tables behind
-- src/main/resources/statementsMua.properties and Oid_Datos_Conexion, with sample rows.
DROP TABLE IF EXISTS permiso_url, url_aplicacion, rol_usuario, grupo_usuario, usuario, duracion_cookie, oid_datos_conexion;

CREATE TABLE usuario (
	commonname varchar(60) PRIMARY KEY,
	tipo varchar(20) NOT NULL,
	givenname varchar(60),
	surname varchar(60),
	udeasegundonombre varchar(60),
	udeasegundoapellido varchar(60),
	displayname varchar(200),
	udeanumidentificacion varchar(20) UNIQUE,
	mail varchar(100),
	uniqueid varchar(60),
	udeatipodocumento varchar(10),
	udeafechanacimiento date,
	udeacontinenteresid integer,
	udeacontinenteresidtxt varchar(60),
	udeapaisresid integer,
	udeapaisresidtxt varchar(60),
	udeadepartamentoresid integer,
	udeadepartamentoresidtxt varchar(60),
	udeamunicipioresid integer,
	udeamunicipioresidtxt varchar(60),
	udeadireccionresid varchar(200),
	udeatelefono1 varchar(30),
	udeatelefono2 varchar(30)
);

CREATE TABLE grupo_usuario (
	login varchar(60) REFERENCES usuario,
	grupo varchar(60),
	PRIMARY KEY (login, grupo)
);

CREATE TABLE rol_usuario (
	aplicacion varchar(30),
	login varchar(60) REFERENCES usuario,
	rol varchar(60),
	PRIMARY KEY (aplicacion, login, rol)
);

CREATE TABLE url_aplicacion (
	aplicacion varchar(30),
	url varchar(300),
	PRIMARY KEY (aplicacion, url)
);

-- permiso: S puede abrir la url, cualquier otro valor no
CREATE TABLE permiso_url (
	aplicacion varchar(30),
	url varchar(300),
	grupo varchar(60),
	permiso char(1) NOT NULL,
	PRIMARY KEY (aplicacion, url, grupo),
	FOREIGN KEY (aplicacion, url) REFERENCES url_aplicacion
);

CREATE TABLE duracion_cookie (minutos integer NOT NULL);

CREATE TABLE oid_datos_conexion (
	appentitydn varchar(200),
	appentitypass varchar(100),
	ldaphost varchar(100),
	ldapport varchar(10)
);

INSERT INTO usuario VALUES
	('usuario.prueba', 'OID', 'Usuario', 'Prueba', 'Segundo', 'Apellido', 'Usuario Segundo Prueba Apellido',
	 '10000001', 'usuario.prueba@udea.edu.co', 'u10000001', 'CC', '1990-05-17',
	 1, 'America', 57, 'Colombia', 5, 'Antioquia', 5001, 'Medellin', 'Calle 67 53-108', '2195000', '3000000000'),
	('usuaria.demo', 'EXTERNO', 'Usuaria', 'Demo', 'Maria', 'Gomez', 'Usuaria Maria Demo Gomez',
	 '20000002', 'usuaria.demo@example.com', 'u20000002', 'CE', '1985-11-02',
	 1, 'America', 57, 'Colombia', 5, 'Antioquia', 5088, 'Bello', 'Carrera 50 40-20', '4440000', NULL);

INSERT INTO grupo_usuario VALUES
	('usuario.prueba', 'Docentes'),
	('usuario.prueba', 'Empleados'),
	('usuaria.demo', 'UsuarioExterno');

INSERT INTO rol_usuario VALUES
	('SIBE', 'usuario.prueba', 'Consulta'),
	('SIBE', 'usuario.prueba', 'Prestamos');

INSERT INTO url_aplicacion VALUES
	('SIBE', '/seguridad/index.jsp'),
	('SIBE', '/seguridad/sibe/admin');

INSERT INTO permiso_url VALUES
	('SIBE', '/seguridad/index.jsp', 'Docentes', 'S'),
	('SIBE', '/seguridad/sibe/admin', 'Docentes', 'N'),
	('SIBE', '/seguridad/sibe/admin', 'Empleados', 'N');

INSERT INTO duracion_cookie VALUES (30);

INSERT INTO oid_datos_conexion VALUES
	('cn=seguridad,cn=aplicaciones,dc=udea,dc=edu,dc=co', 'seguridad', 'localhost', '3060');
