/*
 * Shared progress monitor for SFTP puts: init clears a finished flag, end sets it, and count adds
 * bytes to a running total.
 */
package com.talrarix.deploy.sftp;

import com.jcraft.jsch.SftpProgressMonitor;

/**
 * 进度条：Progress Monitor
 */
public class MyProgressMonitor implements SftpProgressMonitor {
	
	/**
	 * One instance serves every upload, so isFinished reflects only the most recent transfer.
	 */
	static MyProgressMonitor instance;
	
	public static MyProgressMonitor getInstance(){
		if (instance == null) {
			instance = new MyProgressMonitor();
		}
		return instance;
	}
	
	
	private MyProgressMonitor(){
		
	}
	
	private long transfered;
	private boolean isFinished = false;
	
	@Override
	public boolean count(long count) {
		transfered +=count;
		// Returning true tells JSch to keep transferring; false would cancel the put.
		return true;
	}

	@Override
	public void end() {
		System.out.println("Transferring done.");
		this.isFinished = true;
	}

	@Override
	public void init(int op, String src, String dest, long max) {
		this.isFinished = false;
		System.out.println("Transferring begin.");
	}

	public boolean isFinished() {
		return isFinished;
	}
	
	

}
