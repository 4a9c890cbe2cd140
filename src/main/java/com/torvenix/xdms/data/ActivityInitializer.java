/*
 * Copies two bundled assets into the app's private files directory at startup and publishes their
 * destination paths through static fields, so initialize must run before anything reads those
 * paths.
 */
package com.torvenix.xdms.data;

import android.content.Context;

import com.torvenix.xdms.utils.AssetsUtils;
import com.torvenix.xdms.utils.ShellUtils;

import java.io.File;

/**
 * @description:启动时初始化资源
 */
public class ActivityInitializer {

    /**
     * Empty until initialize runs; after that it holds an absolute path under getFilesDir.
     */
    public static String soundFilePath = "";
    public static String sensitiveWordFilePath = "";

    public static void initialize(Context context) {
        soundFilePath = context.getFilesDir() + File.separator + "voip_ring_calling.mp3";
        sensitiveWordFilePath = context.getFilesDir() + File.separator + "SensitiveWord.txt";
        AssetsUtils.getAsset(context, "SensitiveWord.txt", sensitiveWordFilePath);
        AssetsUtils.getAsset(context, "voip_ring_calling.mp3", soundFilePath);
        ShellUtils.execCommand(soundFilePath, false);
    }
}
