/*
 * Mirrors a local directory tree onto an SFTP server. uploadFile fills in the connection details,
 * opens a channel, and hands the root to putFile. putFile creates each remote directory and walks
 * the local tree recursively. Every file is put in overwrite mode and reported to the shared
 * progress monitor, and the channel is closed on both success and failure.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.ChannelSftp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SFTPUploader {

	public SFTPUploader() {
	}

	public SFTPChannel getSFTPChannel() {
		return new SFTPChannel();
	}

	public static void putFile(File root, ChannelSftp sftp, String targetPath) throws Exception {
		try {
			sftp.mkdir(targetPath);
			System.out.println("mkdir " + targetPath);
		} catch (Exception e) {
			// the directory may already exist
		}
		// listFiles returns null for a missing or unreadable local path, which throws here and is
		// then caught, printed and rethrown by uploadFile.
		for (File f : root.listFiles()) {
			// .DS_Store entries are skipped at every depth; other hidden files are uploaded.
			if(!f.getName().equals(".DS_Store")){
				if (f.isDirectory()) {
					try {
						// The recursive call repeats this mkdir at its start; whichever call fails
						// because the directory already exists is ignored.
						sftp.mkdir(targetPath + "/" + f.getName());
						System.out.println("mkdir " + targetPath + "/" + f.getName());
					} catch (Exception e) {
						// the directory may already exist
					}
					putFile(f, sftp, targetPath + "/" + f.getName());
				} else {
					System.out.println("====== " + targetPath + "/" + f.getName() + " ======");
					sftp.put(f.getPath(), targetPath + "/" + f.getName(), MyProgressMonitor.getInstance(),ChannelSftp.OVERWRITE);
				}
			}
		}
	}

	public static void uploadFile(String localPath, String remotePath, String password) throws Exception {
		ChannelSftp chSftp = null;
		SFTPChannel channel = null;
		try {	
			SFTPUploader sf = new SFTPUploader();

			Map<String, String> sftpDetails = new HashMap<String, String>();

			sftpDetails.put("host", System.getProperty("deploy.host", "203.0.113.10"));
			sftpDetails.put("username", "ubuntu");
			sftpDetails.put("password", password);
			sftpDetails.put("port", "22");

			channel = sf.getSFTPChannel();

			chSftp = channel.getChannel(sftpDetails, 60000);
			putFile(new File(localPath), chSftp, remotePath);
		} catch (Exception e) {
			e.printStackTrace();
			// Printing and then rethrowing lets callers such as the deploy tool leave their try
			// block before restarting the server.
			throw e;
		} finally {
			if (chSftp != null) {
				chSftp.quit();
			}
			if (channel != null) {
				channel.closeChannel();
			}
		}
	}
	
	public static void main(String[] args) {
		try {
			uploadFile("/Users/devuser/Desktop/runableJar", "/data/testData/runableJar", "<sftp-password>");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
