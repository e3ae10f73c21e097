/*
 * Removes the current repository's cache folder under the app's files directory and reports start
 * and success with toasts posted to the UI thread. The folder name comes from the repository URL,
 * and the removal is a depth-first recursive delete.
 */
package de.draderel.iofly.android.repositories.ioddfinder.tasks;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import de.draderel.iofly.android.repositories.Repository;
import de.draderel.iofly.android.repositories.RepositoryManager;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class IODDFinderOfflineLoadDeleteTask implements Runnable {

    private Context context;
    private FragmentActivity activity;

    public IODDFinderOfflineLoadDeleteTask(Context context, FragmentActivity activity) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {

        // The start toast is posted before deleting; no toast follows when deletion fails.
        activity.runOnUiThread(() -> {
            Toast.makeText(context,"Beginne löschen.",Toast.LENGTH_SHORT).show();
        });
        int retVal = deleteOfflineCacheData(this.context);
        if(retVal > 0){
            // successfully deleted
            activity.runOnUiThread(() -> {
                Toast.makeText(context,"Löschen erfolgreich.",Toast.LENGTH_SHORT).show();
            });
        }
    }

    // delete (previously) offline cached data
    public int deleteOfflineCacheData(Context context){
        // Returns 1 when the folder is deleted or never existed, and -1 when any delete fails or
        // an exception is thrown.
        int errCode = 1;

        Repository repository =
                RepositoryManager.getInstance(context).getCurrentRepository();

        String delim = File.separator;
        String targetDir = "cache/" +
                repository.getConfiguration().getUrl().replace("http://", "")
                        .replace("https://", "").replace(delim, "") + delim;

        try {
            File file = FileUtils.getFile(context.getFilesDir(), targetDir);
            if (file != null && file.isDirectory()) {
                if (!deleteDir(file))
                    return -1;
            }
        } catch (Exception e) {
            return -1;
        }

        return errCode;
    }

    /**
     * Deletes children before the directory itself and stops at the first failure; if dir.list
     * returns null, the loop throws and the caller's catch turns it into -1.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
