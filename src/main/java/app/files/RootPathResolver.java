package app.files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Maps a URI path of the form /root-name/relative-path to a file under the
 * matching configured root, rejecting paths that resolve outside that root.
 */
public final class RootPathResolver {
    /**
     * Keys are decoded root names; values are the File roots that getFileForUri casts to.
     */
    public final HashMap roots = new HashMap<>();

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // The path needs a second slash, because indexOf returns -1 without one and substring then
        // throws. For example, "/images/a%20b.png" gives root "images" and relative path "a
        // b.png".
        int separatorIndex = encodedPath.indexOf('/', 1);

        String rootName = Uri.decode(encodedPath.substring(1, separatorIndex));
        String relativePath = Uri.decode(encodedPath.substring(separatorIndex + 1));

        File foundRoot = (File) roots.get(rootName);
        if (foundRoot == null)
            throw new IllegalArgumentException("Unable to find configured root for " + uri);

        File targetFile = new File(foundRoot, relativePath);
        try {
            // The canonical form resolves ".." segments and symlinks, so the prefix check sees the
            // real location.
            targetFile = targetFile.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + targetFile);
        }

        String targetPath = removeTrailingSlash(targetFile.getPath());
        String rootPath = removeTrailingSlash(foundRoot.getPath());

        // The appended "/" stops "/data/rootx" from passing as inside root "/data/root".
        if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + "/"))
            throw new SecurityException("Resolved path jumped beyond configured root");

        return targetFile;
    }

    // FileProvider's own removeTrailingSlash is private, so the same step is done here.
    private static String removeTrailingSlash(String path) {
        // "/data/files/" becomes "/data/files", and an empty path is returned as is.
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
