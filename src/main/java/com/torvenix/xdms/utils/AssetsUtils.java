/*
 * Copies one asset to a file path in 8 KB chunks. It returns true on success, or prints the stack
 * trace of an IOException and returns false.
 */
package com.torvenix.xdms.utils;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的文件复制到本地路径
 */
public class AssetsUtils {

	public static boolean getAsset(Context context, String assetName, String filePath) {
		try {
			InputStream in = context.getAssets().open(assetName);
			// FileOutputStream replaces any file already at filePath.
			OutputStream out = new FileOutputStream(filePath);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
