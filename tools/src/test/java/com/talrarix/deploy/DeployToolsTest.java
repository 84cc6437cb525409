/*
 * Tests DeployTools.main end to end against an in-process Apache MINA SSHD server on 127.0.0.1.
 * The server serves SFTP from a temp directory used as its virtual root and records each exec
 * command. The test writes a user key and known_hosts into a fake home, points user.home and
 * deploy.host at it, and feeds the local classes directory on stdin. It then checks that the
 * uploaded tree matches and that three remote commands ran in order, each finishing before the
 * next started. stop() puts back the system properties and stdin the test replaced, then stops the
 * server.
 */
package com.talrarix.deploy;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.keyprovider.KeyPairProvider;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeployToolsTest {

	/**
	 * This is an absolute path on the remote host. Under the virtual root it lives at
	 * remote/./data/...
	 */
	private static final String TOMCAT = "/data/beta/apache-tomcat-6.0.37";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final SshServer sshd = SshServer.setUpDefaultServer();
	/**
	 * The command factory and the Exit0 threads append to this list on server threads, so the list
	 * must be thread-safe.
	 */
	private final List<String> commands = new CopyOnWriteArrayList<String>();
	private final String userHome = System.getProperty("user.home");
	/**
	 * The real stdin is saved when the test object is built so stop() can put it back.
	 */
	private final InputStream stdin = System.in;

	@After
	public void stop() throws Exception {
		System.setProperty("user.home", userHome);
		System.setIn(stdin);
		sshd.stop(true);
	}

	/** Answers an exec request with exit status 0 half a second later, recorded as "exit"; the command is only recorded. */
	private class Exit0 implements Command {
		private ExitCallback exit;

		public void setExitCallback(ExitCallback callback) { exit = callback; }
		public void setInputStream(InputStream in) {}
		public void setOutputStream(OutputStream out) {}
		public void setErrorStream(OutputStream err) {}
		public void start(ChannelSession channel, Environment env) {
			// The exit runs on its own thread so start() returns at once. If DeployTools sent its
			// next command without waiting for the exit, that command would be recorded before
			// "exit" and the order check would fail.
			new Thread(() -> {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// If the thread is interrupted, nothing is recorded and no exit status is
					// sent.
					return;
				}
				commands.add("exit");
				exit.onExit(0);
			}).start();
		}
		public void destroy(ChannelSession channel) {}
	}

	/**
	 * The map is keyed by path relative to dir, so two trees in different places compare equal
	 * when their files and contents match. Contents are decoded with the default charset.
	 */
	private static Map<String, String> tree(Path dir) throws Exception {
		try (Stream<Path> files = Files.walk(dir)) {
			return files.filter(Files::isRegularFile).collect(Collectors.toMap(
					f -> dir.relativize(f).toString(), f -> new String(read(f))));
		}
	}

	private static byte[] read(Path f) {
		// The checked IOException is wrapped so read can be used inside the toMap lambda.
		try {
			return Files.readAllBytes(f);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test(timeout = 60000)
	public void uploadsTheClassesBetweenShutdownAndStartup() throws Exception {
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
		rsa.initialize(2048);
		KeyPair hostKey = rsa.generateKeyPair(), userKey = rsa.generateKeyPair();
		File ssh = tmp.newFolder("home", ".ssh");
		try (OutputStream out = new FileOutputStream(new File(ssh, "id_rsa"))) {
			// The user's private key is written unencrypted, in OpenSSH format, as id_rsa in the
			// fake home's .ssh.
			OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(userKey, "ubuntu", (OpenSSHKeyEncryptionContext) null, out);
		}
		Files.writeString(new File(ssh, "known_hosts").toPath(), "127.0.0.1 " + PublicKeyEntry.toString(hostKey.getPublic()) + "\n");
		Path remote = tmp.newFolder("remote").toPath();
		// Only WEB-INF exists on the remote side. The classes directory under it is created by the
		// upload.
		Files.createDirectories(remote.resolve("." + TOMCAT + "/webapps/zhmjServer/WEB-INF"));
		sshd.setHost("127.0.0.1");
		// The port is fixed at 22, not chosen free. On most Unix systems, binding below 1024 needs
		// extra privilege.
		sshd.setPort(22);
		sshd.setKeyPairProvider(KeyPairProvider.wrap(hostKey));
		// User ubuntu is accepted either with the generated key or with the configured password.
		sshd.setPublickeyAuthenticator((user, key, s) -> user.equals("ubuntu") && KeyUtils.compareKeys(key, userKey.getPublic()));
		sshd.setPasswordAuthenticator((user, password, s) -> user.equals("ubuntu") && password.equals("<ssh-password>"));
		// Every exec request is recorded with its exact command text and answered by an Exit0.
		sshd.setCommandFactory((channel, command) -> {
			commands.add(command);
			return new Exit0();
		});
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		// The virtual file system roots SFTP at the remote directory, so absolute remote paths
		// land inside it.
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(remote));
		sshd.start();

		Path local = tmp.newFolder("classes").toPath();
		// One file sits at the root and one two directories down, so the nested directories must
		// be uploaded too.
		Files.createDirectories(local.resolve("com/talrarix"));
		Files.writeString(local.resolve("redis.properties"), "port=6380");
		Files.writeString(local.resolve("com/talrarix/Main.class"), "\u00ca\u00fe");
		System.setProperty("deploy.host", "127.0.0.1");
		System.setProperty("user.home", ssh.getParent());
		// The local classes path is given as a single stdin line.
		System.setIn(new ByteArrayInputStream((local + "\n").getBytes()));
		DeployTools.main(new String[0]);

		// The two maps are equal only if both trees hold the same relative paths with the same
		// contents.
		assertEquals(tree(local), tree(remote.resolve("." + TOMCAT + "/webapps/zhmjServer/WEB-INF/classes")));
		// each command has exited before the next one starts
		assertEquals(List.of(TOMCAT + "/bin/shutdown.sh", "exit", "rm -r " + TOMCAT + "/webapps/zhmjServer/WEB-INF/classes/", "exit",
				TOMCAT + "/bin/startup.sh", "exit"), commands);
	}
}
