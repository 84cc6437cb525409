package com.talrarix.deploy;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

public class ShellUtils {

	private static JSch jsch;
	private static Session session;
	
	/**
	 * 和服务器建立连接
	 * @param user 登陆用户名
	 * @param password 登陆密码
	 * @param host 服务器IP地址
	 * @throws JSchException 
	 */
	public static void connect(String user, String password, String host) throws JSchException{
		
		jsch = new JSch();
		// Authentication goes through the key file and known_hosts; the password argument is never
		// passed to the session.
		jsch.addIdentity("~/.ssh/id_rsa");
		jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
		session = jsch.getSession(user, host, 22);
		session.connect();
	}
	
	/**
	 * 
	 * @param command 需要执行的shell命令
	 * @param user 登陆用户名
	 * @param password 登陆密码
	 * @param host 服务器IP地址
	 * @throws JSchException
	 */
	public static void execCmd(String command, String user, String password, String host) throws JSchException{
		// Every command opens and closes its own session, replacing the shared static fields.
		connect(user, password, host);
		Channel channel = null;
		try {
			channel = session.openChannel("exec");
			((ChannelExec)channel).setCommand(command);

			channel.setInputStream(null);
			((ChannelExec)channel).setErrStream(System.err);
			// The channel is disconnected once the command has exited.
			channel.connect();
			while (!channel.isClosed()) {
				Thread.sleep(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (channel != null) {
				channel.disconnect();
			}
			session.disconnect();
		}
	}
}
