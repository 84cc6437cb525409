/*
 * Starts a set of Redis servers, a Redis sentinel and a MongoDB server from paths typed on
 * standard input. It reads the server command, a config root directory and a sentinel config path,
 * then collects config files two levels below the root. It launches one process per config,
 * followed by the sentinel and mongod. Processes are started without waiting for them or reading
 * their output.
 */
package com.talrarix.redisBootup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BootUp {
	public static void main(String[] args) throws Exception{
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		//Redis Server所在路径
		System.out.println("输入redis-server所在路径（例如/Users/devuser/Server/redis-2.8.0-rc5/src/redis-server），\n若为系统命令则直接输入回车");
		String serverIn = in.readLine();
		// An empty line or end of input falls back to running redis-server from the system path.
		if(serverIn == null || serverIn.equals("")){
			serverIn = "redis-server";
		}
		
		//Redis config根目录
		System.out.println("输入Redis config文件根目录（例如/Users/devuser/Desktop/redis/config）");
		String configPath = in.readLine();
		
		//sentienl conifg路径
		System.out.println("输入sentinel config文件路径（例如/Users/devuser/Desktop/redis/sentinel.conf）");
		String sentinelConfPath = in.readLine();
		String sentinelStarCmd = serverIn + " " + sentinelConfPath + " --sentinel";
		
		//存放所有redis.conf路径
		ArrayList<String> allConfig = new ArrayList<String>();
		
		//findAllRedisConfig
		File configRootDir = new File(configPath);
		// A missing root ends the program before anything is started, including the sentinel.
		if(!configRootDir.exists()){
			return;
		}	
		// Each subdirectory of the root is one server folder; plain files and .DS_Store at this
		// level are skipped.
		for(File serverFile : configRootDir.listFiles()){	
			if(serverFile.getName().equals(".DS_Store") || !serverFile.isDirectory()){
				continue;
			}
			
			String serverFilePath = configPath + "/" + serverFile.getName();
			for(File nodeFile : serverFile.listFiles()){
				String nodeFilePath = serverFilePath + "/" + nodeFile.getName();
				if(nodeFile.getName().equals(".DS_Store")){
					continue;
				}
				// A child named slave is read one level deeper, and every entry in it apart from
				// .DS_Store is taken as a config, whatever its extension.
				if(nodeFile.getName().equals("slave")){
					for(File slaveFile : nodeFile.listFiles()){
						if(slaveFile.getName().equals(".DS_Store")){
							continue;
						}
						allConfig.add(nodeFilePath +"/./"+ slaveFile.getName());					
					}		
					
					continue;
				}			
				
				if(nodeFile.getName().endsWith(".conf")){
										
					// For root/s1/6379.conf this adds root/s1/./6379.conf, since the /./ segment
					// leaves the path unchanged. Children that are neither slave nor .conf files
					// are ignored.
					allConfig.add(serverFilePath +"/./"+ nodeFile.getName());
				}
			}
		}
						
		for(String configFile : allConfig){
			String cmdString = serverIn + " " + configFile;
			System.out.println(cmdString);
			// exec splits the command on whitespace, so a server or config path containing spaces
			// becomes several arguments.
			Runtime.getRuntime().exec(cmdString);
			
		}
		System.out.println(sentinelStarCmd);
		Runtime.getRuntime().exec(sentinelStarCmd);
		Runtime.getRuntime().exec("mongod --port 6360 --dbpath /Users/devuser/Server/mDB/");
		
	}
}
