/*
 * Runs BootUp.main against real redis-server processes. It writes four configs on free ports: two
 * masters, a replica of the first and a sentinel. It answers BootUp's prompts one line per read,
 * then pings each port and waits for the mongod pid file. stopAll ends every process whose pid
 * file exists and restores stdin.
 */
package com.talrarix.redisBootup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BootUpTest {

	/** The pid file the mongod stand-in writes into the --dbpath that BootUp passes. */
	private static final File MONGOD_LOCK = new File("/Users/devuser/Server/mDB/mongod.lock");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<File> pidFiles = new ArrayList<File>();
	private final InputStream stdin = System.in;

	@After
	public void stopAll() throws Exception {
		System.setIn(stdin);
		// Each pid is read from its file. The test waits for each process to exit after destroying
		// it, so its port is free again before the next test.
		for (File pid : pidFiles)
			if (pid.exists())
				ProcessHandle.of(Long.parseLong(Files.readString(pid.toPath()).trim())).ifPresent(p -> {
					p.destroy();
					p.onExit().join();
				});
		MONGOD_LOCK.delete();
	}

	/**
	 * Returns a free port and writes a daemonizing config on it, with the pid file and log in the
	 * temp folder. The pid file is registered before any process starts, so stopAll finds it even
	 * if the test fails.
	 */
	private int conf(File file, String extra) throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		file.getParentFile().mkdirs();
		File pid = new File(tmp.getRoot(), port + ".pid");
		pidFiles.add(pid);
		Files.writeString(file.toPath(), "port " + port + "\nbind 127.0.0.1\ndaemonize yes\npidfile " + pid
				+ "\nlogfile " + tmp.getRoot() + "/" + port + ".log\ndir " + tmp.getRoot() + "\n" + extra);
		return port;
	}

	/** Stdin as a terminal gives it: each read returns one line. */
	private static InputStream lineByLine(String... lines) {
		// Each read(byte[]) hands back exactly one queued line, then -1 once the queue is empty.
		// The buffer must hold the whole line. Single-byte read() throws.
		Deque<byte[]> queue = new ArrayDeque<byte[]>();
		for (String line : lines)
			queue.add((line + "\n").getBytes());
		return new InputStream() {
			public int read() {
				throw new UnsupportedOperationException();
			}

			public int read(byte[] b, int off, int len) {
				byte[] line = queue.poll();
				if (line == null)
					return -1;
				System.arraycopy(line, 0, b, off, line.length);
				return line.length;
			}
		};
	}

	/**
	 * Sends an inline PING and returns the first reply line. Failed connects are retried up to 101
	 * times, 100 ms apart.
	 */
	private static String ping(int port) throws Exception {
		for (int i = 0;; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				s.getOutputStream().write("PING\r\n".getBytes());
				return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
			} catch (IOException e) {
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test(timeout = 60000)
	public void startsEveryNodeAndSlaveThenTheSentinelAndMongod() throws Exception {
		File root = tmp.newFolder("config");
		// save "" turns off snapshots for this node.
		int master = conf(new File(root, "server1/redis.conf"), "save \"\"\n");
		// The sentinel config sits outside the config root and watches the first master with a
		// quorum of 1.
		int[] ports = { master, conf(new File(root, "server2/redis.conf"), "save \"\"\n"),
				conf(new File(root, "server1/slave/redis-slave.conf"), "save \"\"\nreplicaof 127.0.0.1 " + master + "\n"),
				conf(tmp.newFile("sentinel.conf"), "sentinel monitor mymaster 127.0.0.1 " + master + " 1\n") };
		pidFiles.add(MONGOD_LOCK);
		// Deleting the lock first means the wait below only sees a file written by the new mongod.
		MONGOD_LOCK.delete();
		// The stdin answers, in order: an empty line, the config root, then the sentinel config
		// path.
		System.setIn(lineByLine("", root.getPath(), tmp.getRoot() + "/sentinel.conf"));

		BootUp.main(new String[0]);

		for (int port : ports)
			assertEquals("+PONG", ping(port));
		// The test waits until the pid file exists and is not blank, because it may be created
		// before the pid is written.
		while (!MONGOD_LOCK.exists() || Files.readString(MONGOD_LOCK.toPath()).isBlank())
			Thread.sleep(100);
		assertTrue(ProcessHandle.of(Long.parseLong(Files.readString(MONGOD_LOCK.toPath()).trim())).isPresent());
	}
}
