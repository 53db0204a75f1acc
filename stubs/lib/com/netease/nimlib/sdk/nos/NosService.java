/* Stand-in for the NIM SDK's file store (see NIMClient): keeps uploaded files in memory under a URL. */
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class NosService {
    private final Map<String, byte[]> files = new HashMap<>();

    public synchronized AbortableFuture<String> upload(File file, String mimeType) {
        try {
            // The URL is a key into this map, not a download address as the SDK returns.
            String url = "nos://" + files.size() + "/" + file.getName();
            files.put(url, Files.readAllBytes(file.toPath()));
            return new AbortableFuture<>(url);
        } catch (IOException e) {
            return new AbortableFuture<>(null);
        }
    }
}
