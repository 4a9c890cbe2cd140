/*
 * Runs a command through sh -c, or su -c when root is asked for, and returns its exit code.
 */
package com.torvenix.xdms.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 执行shell命令
 */
public class ShellUtils {

	/**
	 * @return 命令的退出码，无法执行时为-1
	 */
	public static int execCommand(String command, boolean isRoot) {
		try {
			Process process = new ProcessBuilder(isRoot ? "su" : "sh", "-c", command)
					.redirectErrorStream(true).start();
			InputStream in = process.getInputStream();
			// Reads the output to the end so the process cannot stall on a full pipe before
			// waitFor.
			while (in.read() != -1) {
			}
			return process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reached when start, read or waitFor throws.
		return -1;
	}
}
