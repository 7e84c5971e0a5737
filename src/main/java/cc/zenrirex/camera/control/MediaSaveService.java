/*
 * Saves a bitmap under the given file name at the path Storage.generateZenrirexFilepath builds and
 * returns that path; an IOException from writing passes to the caller.
 */
package cc.zenrirex.camera.control;

import android.graphics.Bitmap;

import cc.zenrirex.camera.utils.Storage;

import java.io.IOException;

/**
 * Writes a taken picture to the picture folder.
 */
public class MediaSaveService {
    public String save(String fileName, Bitmap bitmap) throws IOException {
        String path = Storage.generateZenrirexFilepath(fileName);
        Storage.saveToFile(path, bitmap);
        return path;
    }
}
