/*
 * Opens an SFTP channel over a JSch session from a map of host, username, password and port, and
 * keeps the session and channel in fields so closeChannel can disconnect both. getChannel must
 * come first; closeChannel disconnects the channel before its session.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.util.Map;
import java.util.Properties;

public class SFTPChannel {

	private Session session = null;
	private Channel channel = null;

	public SFTPChannel() {
	}

	public ChannelSftp getChannel(Map<String, String> sftpDetails, int timeout) throws JSchException {
		String host = sftpDetails.get("host");
		String username = sftpDetails.get("username");
		String password = sftpDetails.get("password");
		String port = sftpDetails.get("port");

		// An absent or empty port falls back to 22; any other value must parse as an integer or
		// Integer.valueOf throws.
		int ftpPort = 22;
		if (port != null && !port.equals("")) {
			ftpPort = Integer.valueOf(port);
		}

		JSch jsch = new JSch();
		session = jsch.getSession(username, host, ftpPort);
		// Without a password no password is set on the session.
		if (password != null) {
			session.setPassword(password);
		}
		Properties config = new Properties();
		config.put("StrictHostKeyChecking", "no");
		session.setConfig(config);
		// JSch applies this timeout, in milliseconds, to the connect that follows.
		session.setTimeout(timeout);
		session.connect();

		channel = session.openChannel("sftp");
		channel.connect();
		return (ChannelSftp) channel;
	}

	public void closeChannel() throws Exception {
		// Either field may still be null when getChannel failed early, so each is checked before
		// disconnecting.
		if (channel != null) {
			channel.disconnect();
		}
		if (session != null) {
			session.disconnect();
		}
	}
}
