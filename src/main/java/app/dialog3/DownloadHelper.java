/*
 * Queues file downloads through the system DownloadManager into a folder under the external
 * storage root, and builds local File paths for files in that folder. Both public download methods
 * hand off to enqueueDownload, which splits the URL into a base and a file name, URL-encodes the
 * name, makes the target directory and queues the request. getFilePath works separately, ensuring
 * the root and one nested directory exist and pointing at a file in them. The static
 * downloadManager is fetched again on every enqueue call.
 */
package app.dialog3;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLEncoder;

public class DownloadHelper {
    /**
     * Prefixed to every caller-supplied path in enqueueDownload, so downloads always land below
     * this folder of the public external storage.
     */
    public static String PELVATIX_DIRECTORY = "/acmelearn/";
    /**
     * Built once at class load from the external storage root plus PELVATIX_DIRECTORY.
     */
    public static String PELVATIX_FILE_PATH = Environment.getExternalStorageDirectory() + PELVATIX_DIRECTORY;
    private static DownloadManager downloadManager;

    private static long enqueueDownload(Context context, String downloadUrl, String downloadPath) {
        long refId = -99;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);  // パスを取り除いたファイル名を設定
            // URLEncoder uses form encoding, turning a space into "+", so "+" is swapped for "%20"
            // to make a valid path segment.
            String encodedUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1)  + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"); // ダウンロードURLを設定

            Uri uri = Uri.parse(encodedUrl);
            System.out.println(downloadUrl);
            System.out.println(fileName);
            System.out.println(encodedUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setTitle(fileName);
            // For downloadPath "mp3" this gives "/acmelearn/mp3", used both to create the
            // directory and as the public-dir destination.
            downloadPath = PELVATIX_DIRECTORY + downloadPath;
            File dir = new File(Environment.getExternalStorageDirectory() + downloadPath);  // path to directory to save the file
            if(!dir.exists())
                dir.mkdirs();
            request.setDestinationInExternalPublicDir(downloadPath, fileName);  // 保存先ディレクトリ・ファイル名を設定
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE); // ダウンロード中にNotificationを表示

            refId = downloadManager.enqueue(request);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return refId;
    }

    public static long downloadFileAndReturnReferenceId(Context context, String downloadUrl, String downloadPath) {
        return enqueueDownload(context, downloadUrl, downloadPath);
    }

    public static File getFilePath(String fileName, String nestedDir) {
        // The root must exist first because mkdir below creates only one level, so a nestedDir
        // with several levels is not created.
        createDownloadDir();
        File outputFile = new File(PELVATIX_FILE_PATH, nestedDir);
        if(!outputFile.exists()) {
            outputFile.mkdir();
        }
        Uri uri = Uri.parse(fileName);
        return new File(outputFile, uri.getLastPathSegment());
    }

    public static void createDownloadDir() {
        File dir = new File(PELVATIX_FILE_PATH);
        if(!dir.exists())
            dir.mkdirs();
    }

    /**
     * Same as downloadFileAndReturnReferenceId but drops the id; the mp3 argument is the
     * subdirectory below PELVATIX_DIRECTORY, not a file name.
     */
    public static void saveMp3(Context context, String url, String mp3) {
        enqueueDownload(context, url, mp3);
    }
}
