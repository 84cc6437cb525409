/*
 * Redeploys compiled classes to a remote Tomcat in a fixed order. It reads a local classes
 * directory from the console, stops the server over SSH, and deletes the remote classes directory.
 * It then uploads the local tree by SFTP, waits on the shared progress monitor, and starts the
 * server again. The remote host comes from the deploy.host system property, with a built-in
 * default.
 */
package com.talrarix.deploy;

import com.talrarix.deploy.sftp.MyProgressMonitor;
import com.talrarix.deploy.sftp.SFTPUploader;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DeployTools {
	public static void main(String[] args) {
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		try {
			System.out.println("Please input Local path. (e.g /Users/devuser/Server/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes):");
			System.out.println("!!!!!!!!!!!确认redis端口号已修改!!!!!!!!!");
			String localPath = br.readLine();
			String remotePath = "";
			//connect to server by SSH, and shutdown tomcat
			ShellUtils.execCmd("/data/beta/apache-tomcat-6.0.37/bin/shutdown.sh", "ubuntu", "<ssh-password>", System.getProperty("deploy.host", "203.0.113.10"));
			//clean data on remote server
			ShellUtils.execCmd("rm -r /data/beta/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes/", "ubuntu", "<ssh-password>", System.getProperty("deploy.host", "203.0.113.10"));
			//connect to server by SFTP, and sync
			remotePath = "/data/beta/apache-tomcat-6.0.37/webapps/zhmjServer/WEB-INF/classes";
			SFTPUploader.uploadFile(localPath, remotePath, "<ssh-password>");
			// The monitor's end sets this flag after a put; if the local tree holds no files, no
			// transfer runs and this loop keeps waiting.
			while(!MyProgressMonitor.getInstance().isFinished()){
				System.out.println("waiting for upload finished ......");
			}
			//connect to server by SSH, and startup tomcat
			ShellUtils.execCmd("/data/beta/apache-tomcat-6.0.37/bin/startup.sh", "ubuntu", "<ssh-password>", System.getProperty("deploy.host", "203.0.113.10"));
			System.out.println("Finished deploy.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
