/*
 * Lists this app's external files directories of one kind across all storage volumes, as path
 * strings.
 */
package paths;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

public final class PathProvider implements PathApi.HostApi {
    public final Context context;

    public PathProvider(Context context) {
        this.context = context;
    }

    public ArrayList<String> directoriesFor(PathApi.DirectoryKind kind) {
        ArrayList<String> paths = new ArrayList<>();
        // getExternalFilesDirs returns one entry per shared storage volume, with the primary
        // volume first.
        for (File dir : context.getExternalFilesDirs(kind.type)) {
            // Storage that is not mounted is listed as null.
            if (dir != null) {
                paths.add(dir.getPath());
            }
        }
        // Empty when no volume is available.
        return paths;
    }
}
