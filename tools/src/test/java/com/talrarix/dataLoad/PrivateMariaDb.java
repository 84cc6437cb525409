/*
 * Runs a throwaway MariaDB server as a child process for tests. The constructor installs a data
 * directory, writes an init script that creates the zhmj1 and zhmjlogin databases and the user
 * zhmj, starts mariadbd, and blocks until a JDBC connection succeeds. config() gives DbConnector
 * the resource config aimed at this server. sql() and rows() open a fresh connection on each call.
 * stop() comes last: it shuts every DbConnector pool, ends the server and deletes the temp
 * directory.
 */
package com.talrarix.dataLoad;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

/**
 * A private MariaDB (Debian's mariadbd) on 127.0.0.1 and a free port, in a temp data dir, holding
 * the databases and the user that DBConfig.json names.
 */
public class PrivateMariaDb {

	private final Path dir;
	private final Process server;
	private final int port;

	public PrivateMariaDb() throws Exception {
		dir = Files.createTempDirectory("mariadb");
		// Port 0 lets the OS choose a free port. The socket is closed at once so that mariadbd can
		// bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String data = "--datadir=" + dir.resolve("data");
		// --no-defaults keeps system option files out. The install runs as the current user, and
		// its combined output goes to install.log in the temp directory.
		Process install = new ProcessBuilder("mariadb-install-db", "--no-defaults", data, "--user=" + System.getProperty("user.name"),
				"--auth-root-authentication-method=normal", "--skip-test-db")
				.redirectErrorStream(true).redirectOutput(dir.resolve("install.log").toFile()).start();
		// A non-zero exit names the directory, where install.log shows the cause.
		if (install.waitFor() != 0)
			throw new IllegalStateException("mariadb-install-db failed, see " + dir);
		// The server runs this file at startup through --init-file. It creates the user zhmj with
		// password zhmj for any host, which is what connect() uses.
		Path init = Files.writeString(dir.resolve("init.sql"), "CREATE DATABASE zhmj1;\nCREATE DATABASE zhmjlogin;\n"
				+ "CREATE USER 'zhmj'@'%' IDENTIFIED BY 'zhmj';\nGRANT ALL ON *.* TO 'zhmj'@'%';\n");
		// The server listens only on loopback and keeps its socket in the temp directory. utf8mb4
		// is the server's default character set, which fits the Chinese text the tests store.
		server = new ProcessBuilder("/usr/sbin/mariadbd", "--no-defaults", data, "--socket=" + dir.resolve("sock"),
				"--port=" + port, "--bind-address=127.0.0.1", "--user=" + System.getProperty("user.name"), "--character-set-server=utf8mb4", "--init-file=" + init)
				.redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile()).start();
		// Polls up to 201 times, 100 ms apart (about 20 s). It rethrows the SQLException at once
		// if the server process has already exited.
		for (int i = 0;; i++) {
			try {
				connect().close();
				return;
			} catch (SQLException e) {
				if (i == 200 || !server.isAlive())
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/** The shipped DBConfig.json, pointed at this server's port. */
	public JSONArray config() throws Exception {
		String text = new String(getClass().getResourceAsStream("DBConfig.json").readAllBytes(), StandardCharsets.UTF_8);
		return new JSONArray(text.replace("127.0.0.1:3306/", "127.0.0.1:" + port + "/"));
	}

	public Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/zhmj1", "zhmj", "zhmj");
	}

	public void sql(String... statements) throws SQLException {
		// All statements share one connection and run in order. The first one that fails throws,
		// and the rest are not run.
		try (Connection c = connect(); Statement s = c.createStatement()) {
			for (String sql : statements)
				s.execute(sql);
		}
	}

	/** Each row's columns joined by "|", SQL NULL as NULL. */
	public List<String> rows(String query) throws SQLException {
		List<String> rows = new ArrayList<String>();
		try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery(query)) {
			while (rs.next()) {
				// For example, the row ('2', NULL, NULL) becomes "2|NULL|NULL". A stored text
				// "NULL" looks the same as SQL NULL.
				String row = Objects.toString(rs.getString(1), "NULL");
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++)
					row += "|" + Objects.toString(rs.getString(i), "NULL");
				rows.add(row);
			}
		}
		return rows;
	}

	public void stop() throws Exception {
		// Pools are shut down before the server ends, so no pooled connection is left aimed at a
		// dead server.
		for (String db : DbConnector.getDbs())
			DbConnector.shutDownPool(db);
		server.destroy();
		server.waitFor();
		try (var files = Files.walk(dir)) {
			// Reverse order puts each path before its parent directory, so directories are empty
			// when they are deleted.
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
